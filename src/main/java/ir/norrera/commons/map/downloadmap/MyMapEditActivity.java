/*
 * A form for a map's name and description, driven by the "channelEntry" intent extra. With "edit",
 * it prefills the fields from the "title", "description" and "id" extras, and on save it writes
 * the changes straight to the stored Map. With any other value, it returns the entered text to the
 * caller as "mapName" and "mapDesc" result extras with RESULT_OK. Cancel returns RESULT_CANCELED.
 */
package ir.norrera.commons.map.downloadmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.ui.util.FontUtil;

import java.sql.SQLException;
import java.util.Date;

public class MyMapEditActivity extends Activity {

	EditText mapNameEt;
	EditText mapDescEt;
	String mapId;
	String desc;
	String title;
	String channelEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookmark_edit_activity);

		// The intent must carry extras with a non-null "channelEntry", since equals is called on
		// that value directly.
		channelEntry = getIntent().getExtras().getString("channelEntry");
		if (channelEntry.equals("edit")) {
			title = getIntent().getStringExtra("title");
			desc = getIntent().getExtras().getString("description");
			mapId = getIntent().getExtras().getString("id");
		}
		TextView titleTv = (TextView) findViewById(R.id.bookMarkEditTitleTv);
		TextView descTv = (TextView) findViewById(R.id.bookMarkEditDescTv);
		mapNameEt = (EditText) findViewById(R.id.bookMarkEditEt);
		mapDescEt = (EditText) findViewById(R.id.bookMarkDescEt);
		if (channelEntry.equals("edit")) {
			mapDescEt.setText(desc);
			mapNameEt.setText(title);
			int nameLenght = mapNameEt.getText().length();
			// Places the cursor after the prefilled text.
			mapNameEt.setSelection(nameLenght);
			int descLenght = mapDescEt.getText().length();
			mapDescEt.setSelection(descLenght);

		}
		titleTv.setText(R.string.map_name);
		descTv.setText(R.string.enter_bookmark_description);
		FontUtil.getInstance().setFont(14, false, titleTv, descTv);
		FontUtil.getInstance().setFont(14, false, mapDescEt, mapNameEt,
				findViewById(R.id.bookMarkCancelBtn),
				findViewById(R.id.bookMarkEditSaveBtn));

	}

	public void saveOnClick(View v) throws SQLException {
		String mapName = mapNameEt.getText().toString();
		String mapDesc = mapDescEt.getText().toString();

		// A whitespace-only name counts as empty: the warning shows and the screen stays open.
		if (mapName.trim().equals("")) {
			Toast.makeText(this, R.string.empty_name_warning, Toast.LENGTH_SHORT)
					.show();

		} else {
			Intent i = new Intent();
			if (channelEntry.equals("edit")) {
				// Loads the record by the "id" extra. No result is set in this branch, so the
				// caller gets the default RESULT_CANCELED when finish() runs.
				Map map = CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(mapId);
				map.setDescription(mapDesc);
				map.setTitle(mapName);
				// Marking the map unsent and stamping the update time matches how completed
				// downloads are first saved.
				map.setSent(false);			
				map.setLastUpdateDate(new Date().getTime());

				CommonsMapDatabaseHelper.getInstance().getMapDao().update(map);

			} else {
				i.putExtra("mapName", mapName);
				i.putExtra("mapDesc", mapDesc);
				setResult(RESULT_OK, i);
			}
			finish();
		}
	}

	public void cancelOnClick(View v) {
		Intent i = new Intent();
		setResult(RESULT_CANCELED, i);
		finish();

	}
}
