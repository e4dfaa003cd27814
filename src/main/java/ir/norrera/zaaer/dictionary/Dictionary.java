/*
 * Lists the conversations stored in the app's assets as a grid of image cards, two per row.
 * initGUI reads the "list" array from dictionary/conversations.json and pairs entry i with the
 * i-th drawable of a fixed table. Tapping a card opens Conversation with that entry serialized as
 * the "object" extra, which Conversation parses back into JSON.
 */
package ir.norrera.zaaer.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.FileHelper;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dictionary extends SimplePage {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary_activity);
		init();
	}

	private void init() {
		initGUI();
		initActionbar();
	}

	private void initGUI() {
		LinearLayout main = (LinearLayout) findViewById(R.id.main);
		main.removeAllViews();
		try {
			JSONArray array = FileHelper.readJsonFromAssets(
					"dictionary/conversations.json").getJSONArray("list");
			// Images are matched to entries by position, so entry 0 shows the first drawable,
			// entry 1 the second, and so on.
			int[] imageList = { R.drawable.mokaleme1, R.drawable.mokaleme2,
					R.drawable.mokaleme3, R.drawable.mokaleme4,
					R.drawable.mokaleme5, R.drawable.mokaleme6,
					R.drawable.mokaleme7, R.drawable.mokaleme8,
					R.drawable.mokaleme9 };
			main.addView(GUI.createLineSpace(Helper.DTP(20)));
			LinearLayout line = null;
			for (int i = 0; i < array.length(); i++) {
				// A new row starts at every even index and the next odd index joins it. With five
				// entries the rows hold 0 and 1, 2 and 3, and 4 alone.
				if (i % 2 == 0) {
					line = GUI.createHLayout(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);

					main.addView(line);
				}
				final JSONObject object = array.getJSONObject(i);
				// line is already set here, because index 0 is even and creates the first row.
				if (line != null)
					line.addView(createConversationCard(object, imageList[i]));
			}
			main.addView(GUI.createLineSpace(Helper.DTP(20)));
		} catch (JSONException e) {
			MessageHelper.Log(e.toString());
		}

	}

	private void initActionbar() {
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper
				.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.dictionary);

		actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private View createConversationCard(final JSONObject object, int imageId) {
		int size = Helper.DTP(60);
		// Each card is half the screen width, so two cards fill a row.
		LinearLayout main = GUI.createVLayout(Device.getScreenWidth() / 2,
				LayoutParams.WRAP_CONTENT);

		try {
			ImageView imageView = GUI.createImageView(imageId,
					Helper.DTP(90), Helper.DTP(90), Helper.DTP(10));

			main.addView(imageView);

			String name = object.getString("name");

			TextView textView = GUI.createTextView(name,
					LayoutParams.MATCH_PARENT, size, 12, GUI.iranSharp,
					0xFF555555, Gravity.CENTER);

			// Side padding of a third of the 60 dp text height keeps long names off the card
			// edges.
			textView.setPadding(size / 3, 0, size / 3, 0);

			main.addView(textView);

			main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The whole entry is sent as a JSON string, since Conversation reads both its
					// name and its conversation array.
					startActivity(new Intent(Dictionary.this, Conversation.class).putExtra("object", object.toString()));
				}
			});
		} catch (JSONException e) {
			// If "name" is missing, the card keeps the image added before the failure and gets no
			// click handler.
			e.printStackTrace();
		}
		return main;
	}
}
