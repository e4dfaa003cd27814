package ir.norrera.zaaer.download.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.download.DownloadListActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.download.R;

/**
 * Download list screen built on the shared list activity. It sets the toolbar title to the
 * download-list string, lays the toolbar out right to left, and applies the medium font to the
 * title. onStart and onStop notify SimplePage before calling the base class. Back finishes the
 * activity directly.
 */
public class ZaaerDownloadListActivity extends DownloadListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		TextView tv = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		tv.setText(R.string.download_list);
		// View.setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices keep
		// the default direction.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		FontUtil.getInstance().setMediumFont(true, tv);

	}

	@Override
	protected void initCustomUi() {
		super.initCustomUi();
	}

	@Override
	protected void onStart() {
		SimplePage.startActivityNotify();
		super.onStart();
	}

	@Override
	protected void onStop() {
		SimplePage.stopActivityNotify();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
