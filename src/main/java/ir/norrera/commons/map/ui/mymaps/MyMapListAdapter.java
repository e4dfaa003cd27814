/*
 * Binds each saved-map row map (keys mapImgId, mapTitle, mapDescription, mapId) into a my_maps_row
 * view and wires its show, edit and delete buttons. Show loads the map by id, then zooms the
 * shared BaseMapActivity to the map's bounds at the middle of its zoom range. It then finishes the
 * hosting list activity. Edit opens MyMapEditActivity with the row's values. Delete opens
 * DeletePopUpActivity for a result under request code 10, which MyMapListActivity turns into a
 * soft delete.
 */
package ir.norrera.commons.map.ui.mymaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.MyMapEditActivity;
import ir.norrera.commons.map.ui.BaseMapActivity;
import ir.norrera.commons.map.ui.DeletePopUpActivity;
import ir.norrera.commons.ui.util.FontUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.osmdroid.util.BoundingBoxE6;

public class MyMapListAdapter extends SimpleAdapter {

	Context context;
	List<Map<String, String>> data;
	/**
	 * The hosting activity receives delete results and is finished after show.
	 */
	Activity activity;

	public MyMapListAdapter(Activity act, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.context = context;
		@SuppressWarnings("unchecked")
		List<Map<String, String>> t = (List<Map<String, String>>) (List<?>) data;
		this.data = t;
		this.activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// Recycled views keep their earlier content and listeners, so everything below is reset on
		// each call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.my_maps_row, null);
		}

		ImageView mapImg= (ImageView) view.findViewById(R.id.mapImg);
		// The stored value is a drawable resource id written as decimal text, such as
		// R.drawable.r_26 from MyMapListActivity, so it is parsed back to an int.
		mapImg.setImageResource(Integer.parseInt(data.get(position).get("mapImgId")));

		TextView mapTitleTv = (TextView) view.findViewById(R.id.mapTitleTv);
		final String title = data.get(position).get("mapTitle");
		mapTitleTv.setText(title);
		TextView mapDescriptionTv = (TextView) view.findViewById(R.id.mapDescriptionTv);
		final String description = data.get(position).get("mapDescription");
		mapDescriptionTv.setText(description);
		mapDescriptionTv.setTextColor(Color.parseColor("#c2c2c2"));
		// Set in both cases so a recycled row hidden earlier shows again; an empty description
		// hides the line.
		mapDescriptionTv.setVisibility(description.equals("") ? View.GONE : View.VISIBLE);

		FontUtil.getInstance().setFont(18, false, mapTitleTv);
		FontUtil.getInstance().setFont(14, false, mapDescriptionTv);

		Button showMapBtn = (Button) view.findViewById(R.id.showMapBtn);
		Button editMapBtn = (Button) view.findViewById(R.id.editMapBtn);
		Button deleteMapBtn = (Button) view.findViewById(R.id.deleteMapBtn);

		final String mapId = data.get(position).get("mapId");

		showMapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ir.norrera.commons.map.model.map.Map map =
							CommonsMapDatabaseHelper.getInstance().getMapDao().queryForId(mapId);

					BoundingBoxE6 boundingBoxE6 = new BoundingBoxE6(
							map.getMapBound().getLatNorthE6(),
							map.getMapBound().getLonEastE6(),
							map.getMapBound().getLatSouthE6(),
							map.getMapBound().getLonWestE6());

					int currentZoom;
					final int minZoom = map.getMinZoom();
					final int maxZoom = map.getMaxZoom();
					// Middle of the zoom range by integer division; for example, min 4 and max 17
					// give 21 / 2 = 10.
					currentZoom = (maxZoom + minZoom) / 2;

					BaseMapActivity.getInstance().zoomToBoundingBox(boundingBoxE6, currentZoom);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Sits outside the try, so the list closes even when the lookup failed.
				activity.finish();
			}
		});
		editMapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyMapEditActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("description", description);
				intent.putExtra("id", "" + mapId);
				intent.putExtra("channelEntry", "edit");
				// The context here is the activity's base context, not an Activity, so starting
				// from it needs NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		deleteMapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DeletePopUpActivity.class);
				intent.putExtra("id", "" + mapId);
				intent.putExtra("deleteTextWarning", activity.getString(R.string.map_remove_warning));
				// Started through the activity rather than the context so the result returns to
				// its onActivityResult.
				activity.startActivityForResult(intent, 10);
			}
		});
		// Button fonts are size 15 and are applied after the listeners; titles are set to 18 and
		// descriptions to 14 above.
		FontUtil.getInstance().setFont(15, false, showMapBtn, editMapBtn, deleteMapBtn);

		return view;

	}

}
