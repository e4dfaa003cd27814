/*
 * Shows the last introduction page, a description and a login button that ends the introduction.
 */
package ir.norrera.zaaer.launcher.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.launcher.home.HomePage;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.SimpleDB;
import ir.norrera.zaaer.social.view.user.auth.Register;

public class PreviewFragmentFinal extends Fragment {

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
		LinearLayout main = (LinearLayout) rootView.findViewById(R.id.main);
		main.setGravity(Gravity.CENTER);

		int padding = Helper.DTP(30);

		TextView view = GUI.createTextView(R.string.login_description, -1, Helper.DTP(80), 15, GUI.iranSharp, android.graphics.Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		view.setPadding(padding, 0, padding, 0);
		main.addView(view);

		main.addView(GUI.createLineSpace(Helper.DTP(30)));
		
		TextView loginButton = GUI.createTextView(R.string.login_app, -2, Helper.DTP(40), 15, GUI.iranSharp, android.graphics.Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		loginButton.setBackgroundResource(R.drawable.round_blue);
		// The button's side padding is a third of the description's, so it sits close around its
		// label.
		loginButton.setPadding(padding / 3, 0, padding / 3, 0);
		main.addView(loginButton);
		
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The completion flag is stored before any activity is started or finished.
				SimpleDB.putBoolean("preview-view-complete", true);
				// HomePage starts before Register, so Register opens on top and leaving Register
				// returns to HomePage.
				startActivity(new Intent(getActivity(), HomePage.class));
				startActivity(new Intent(getActivity(), Register.class));
				// Finishing the introduction activity keeps Back from returning to it.
				getActivity().finish();
			}
		});
		
	}

}
