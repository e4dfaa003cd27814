/*
 * Shows a progress screen while a downloaded offline map archive is unpacked into the tile folder,
 * then closes itself. The layout is built in code: a header container that receives the header
 * fragment, and a centered message with a spinner. The unpacking runs off the UI thread in an
 * AsyncTask started from initCustomUi. Its result comes back on the UI thread, where any error is
 * shown as a toast before the activity finishes. Back presses only show a warning, so the task's
 * finish is the normal way this screen closes.
 */
package ir.norrera.zaaer.ui.map;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.UnzipfileUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;

import java.io.File;

public class OfflineMapExtractionActivity extends BaseActivity {

	private LinearLayout pageLayout;
	private LinearLayout headerFragmentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageLayout = new LinearLayout(this);
		pageLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pageLayout.setBackgroundColor(getResources().getColor(R.color.white));
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		// headerFragment layout
		headerFragmentLayout = new LinearLayout(this);
		headerFragmentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// initHeaderFragment adds the header to R.id.header_fragment, so this container must carry
		// that id or the transaction has no container to add to.
		headerFragmentLayout.setId(R.id.header_fragment);
		pageLayout.addView(headerFragmentLayout);
		// main layout
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setPadding(20, 20, 20, 20);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// text view
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setText(R.string.preparing_offline_map);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(10, 0, 10, 20);
		FontUtil.getInstance().setMediumFont(false, textView);

		mainLayout.addView(textView);
		// progress
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setLayoutParams(new LayoutParams(70, 70));
		progressBar.setPadding(10, 10, 10, 10);
		progressBar.setVisibility(View.VISIBLE);
		mainLayout.addView(progressBar);

		pageLayout.addView(mainLayout);
		setContentView(pageLayout);
		// setContentView comes first, so the header container with its id is already in the view
		// tree when initUI runs.
		initUI();
	}

	@Override
	protected void initCustomUi() {
		new AsyncTask<Void, Void, Void>() {

			// Set on the background thread when unpacking fails and read in onPostExecute;
			// AsyncTask makes values written in doInBackground visible there.
			private Exception extractionError;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				File zippedFile = new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION);
				try {
					// The archive is deleted only after a successful unpack. If unpacking throws,
					// delete is skipped and the file stays at OFFLINE_MAP_DESTINATION.
					new UnzipfileUtil().unizpFile(zippedFile, ZaaerApplication.TILES_PATH);
					zippedFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
					extractionError = e;
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (extractionError != null) {
					Toast.makeText(OfflineMapExtractionActivity.this, extractionError.toString(), Toast.LENGTH_LONG).show();
				}
				// Finishes on both success and failure, after any error toast has been shown.
				OfflineMapExtractionActivity.this.finish();

			}
		}.execute();

	}

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.menu_icon, this.getResources()
				.getColor(R.color.dark_blue),

		this.getResources().getColor(R.color.black),

		this.getResources().getString(R.string.map),

		View.GONE,

		View.VISIBLE,

		View.GONE,

		View.GONE,

		menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

	private View.OnClickListener menuOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener downloadOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	@Override
	public void onBackPressed() {
		
		// super.onBackPressed is not called, so Back does not close the screen while the archive
		// is being unpacked.
		Toast.makeText(this, getString(R.string.preparing_data_back_warrning), Toast.LENGTH_LONG).show();
	}
}
