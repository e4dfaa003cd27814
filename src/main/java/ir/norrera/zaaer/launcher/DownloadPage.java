/*
 * Hosts the downloads screen. It sets up a titled action bar with a back button and places a
 * PreviewFragmentDownload into the main container under the tag "fragment_one".
 */
package ir.norrera.zaaer.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.ui.SimpleActionbar;

public class DownloadPage extends SimplePage {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_activity);
		init();
	}

	private void init() {
		initActionbar();
		initGUI();
	}

	private void initGUI() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// When the activity is recreated, the fragment manager restores the earlier fragment under
		// this tag, so adding another would stack a second copy in the container.
		if (fragmentManager.findFragmentByTag("fragment_one") != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragmentOne = new PreviewFragmentDownload();
		// Add the fragment to the activity.
		fragmentTransaction.add(R.id.main, fragmentOne, "fragment_one");
		// Commit the transaction
		fragmentTransaction.commit();

	}

	/**
	 * The back icon runs the normal back handling, which closes this page.
	 */
	private void initActionbar() {
		SimpleActionbar actionbar = new SimpleActionbar(this, R.id.action_bar);
		actionbar.setBackgroundColor(Helper
				.getColor(R.color.application_color));
		actionbar.setTitleText(R.string.downloads);

		actionbar.addRightMenu(R.drawable.icon_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
