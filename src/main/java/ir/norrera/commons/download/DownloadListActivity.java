package ir.norrera.commons.download;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import ir.norrera.commons.R;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.ui.BaseActivity;

/**
 * The list of downloads: one DownloadRowFragment per task the DownloadManager holds, newest first,
 * under a toolbar (R.id.appBar with its R.id.toolbarTitle) that subclasses title.
 */
public class DownloadListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_activity);
		initUI();
	}

	@Override
	protected void initCustomUi() {
		// After a recreation the system has put the rows back already.
		if (getSupportFragmentManager().findFragmentById(R.id.downloadListLayout) != null)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
			DownloadRowFragment row = new DownloadRowFragment();
			row.setDownloadTask(task);
			transaction.add(R.id.downloadListLayout, row);
		}
		transaction.commit();
	}

	@Override
	protected void initHeaderFragment() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				onBackPressed();
			}
		});
	}
}
