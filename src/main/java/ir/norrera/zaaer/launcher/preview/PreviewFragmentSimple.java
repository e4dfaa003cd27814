/*
 * Draws one illustrated introduction page, an image above a text, both picked by the page's
 * position.
 */
package ir.norrera.zaaer.launcher.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;

public class PreviewFragmentSimple extends Fragment {

	public static final String ARG_OBJECT = "object";

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.preview_fragment, container, false);
		initGUI();
		return rootView;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	private void initGUI() {
		// Page index counted back from the last page
		int pageId = Preview.PAGE_NUMBER - getArguments().getInt(ARG_OBJECT) - 1;

		LinearLayout main = (LinearLayout) rootView.findViewById(R.id.main);
		main.setGravity(Gravity.CENTER);

		// Only four entries, so the ARG_OBJECT argument must lie between 2 and 5: argument 5 gives
		// pageId 0, the map image and the first text, and argument 2 gives pageId 3; a missing key
		// reads as 0 and gives 5, past the end.
		int[] images = new int[] {
				R.drawable.image_map,
				R.drawable.image_memory,
				R.drawable.image_messengar,
				R.drawable.image_pre_journey
		};

		ImageView imageView = GUI.createImageView(images[pageId], Helper.DTP(250), Helper.DTP(250), 0);
		main.addView(imageView);

		main.addView(GUI.createLineSpace(Helper.DTP(15)));

		int padding = Helper.DTP(30);

		// The same pageId indexes preview_texts, so that array must hold at least four texts in
		// the order of the images.
		TextView view = GUI.createTextView((String) Helper.getStringArray(R.array.preview_texts).get(pageId), -1, Helper.DTP(100), 14, GUI.iranSharp, android.graphics.Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		view.setPadding(padding, 0, padding, 0);
		main.addView(view);
	}

}
