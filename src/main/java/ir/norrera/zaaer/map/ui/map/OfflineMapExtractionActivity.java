/*
 * Unpacks the downloaded offline map archive into the tile directory on a background task, showing
 * only a spinner and a "preparing" message meanwhile. onCreate builds the views in code and then
 * starts the extraction through initCustomUi. The back button and toolbar arrow open a cancel
 * prompt rather than leaving. The prompt's result sets flags that the worker thread polls between
 * entries. When the task ends, whether it finished, was cancelled or failed, it deletes the
 * archive if deleteZip is set and then moves on to MapActivity.
 */
package ir.norrera.zaaer.map.ui.map;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.ui.IntentKeys;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class OfflineMapExtractionActivity extends BaseActivity {
	/**
	 * Kept so the running extraction stays referenced for the life of the activity.
	 */
	private AsyncTask<Void, Void, Void> extractionAsyncTask;
	/**
	 * Matches the cancel prompt's reply in onActivityResult to the request made in onBackPressed.
	 */
	private final int CANCEL_REQUEST_CODE = 9521;
	/**
	 * Set by the worker after every entry has been processed, or by the UI thread when the user
	 * confirms a cancel that discards the archive; onPostExecute reads it to decide whether to
	 * delete the zip.
	 */
	private boolean deleteZip = false;
	/**
	 * Volatile because the UI thread writes it while doInBackground reads it between entries.
	 */
	private volatile boolean isCanceled=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout = new LinearLayout(this);
		ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Toolbar mToolbar = (Toolbar) inflater.inflate(
				R.layout.custom_toolbar, null);
		linearLayout.addView(mToolbar);

		setSupportActionBar(mToolbar);
		TextView txtTitle = (TextView) mToolbar
				.findViewById(R.id.toolbarTitle);
		txtTitle.setText(R.string.map);

		FontUtil.getInstance().setMediumFont(true, txtTitle);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		mToolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.back));

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		LinearLayout linearLayoutContent = new LinearLayout(this);
		ViewGroup.LayoutParams linearLayoutContentParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayoutContent.setLayoutParams(linearLayoutContentParams);
		linearLayoutContent.setGravity(Gravity.CENTER);
		linearLayoutContent.setPadding(20, 20, 20, 20);
		linearLayoutContent.setOrientation(LinearLayout.VERTICAL);

		TextView textView = new TextView(this);
		ViewGroup.LayoutParams textViewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textViewParams);
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setText(R.string.preparing_offline_map);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(10, 0, 10, 20);
		FontUtil.getInstance().setMediumFont(false, textView);
		linearLayoutContent.addView(textView);

		ProgressBar progressBar = new ProgressBar(this);
		ViewGroup.LayoutParams progressBarLayoutParams = new ViewGroup.LayoutParams(
				70, 70);
		progressBar.setLayoutParams(progressBarLayoutParams);
		progressBar.setPadding(10, 10, 10, 10);
		progressBar.setVisibility(View.VISIBLE);
		linearLayoutContent.addView(progressBar);

		linearLayout.addView(linearLayoutContent);
		setContentView(linearLayout);
		initCustomUi();
	}

	protected void initCustomUi() {
		extractionAsyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// The archive path is the same destination the download box in MyMapsActivity
				// writes to.
				File zipFile = new File(
						PreviewFragmentDownload.OFFLINE_MAP_DESTINATION);
				String outputDirectory = ZaaerBaseApplication.TILES_PATH;

				try {
					ZipFile zip = new ZipFile(zipFile);
					try {
					Enumeration<? extends ZipEntry> zipFileEntries = zip
							.entries();
					while (zipFileEntries.hasMoreElements()) {
						// Cancellation is checked once per entry, so a large entry already being
						// copied is finished before the task stops.
						if(isCanceled)
							return null;
						ZipEntry entry = zipFileEntries
								.nextElement();
						// skip entries whose path would leave the output directory
						if (!new File(outputDirectory, entry.getName()).getCanonicalPath()
								.startsWith(new File(outputDirectory).getCanonicalPath() + File.separator)) {
							continue;
						}
						if (entry.isDirectory()) {
							File file = new File(outputDirectory,
									entry.getName());
							// mkdirs returns false when the directory already exists, so success
							// is judged by exists() instead.
							file.mkdirs();
							if (!file.exists()) {
								throw new RuntimeException("Can not create dir "
										+ file);
							}
						} else {
							File destFile = new File(outputDirectory,
									entry.getName());
							// Parents are created on demand, because a file entry can come before,
							// or without, its directory entry.
							if (!destFile.getParentFile().exists()) {
								File parent = destFile.getParentFile();
								if (!parent.mkdirs()) {
									throw new RuntimeException(
											"Can not create dir " + parent);
								}
							}
							InputStream in = new BufferedInputStream(
									zip.getInputStream(entry));
							// The nested finally blocks close the output stream first and then the
							// input, even when the copy throws.
							try {
							OutputStream out = new BufferedOutputStream(
									new FileOutputStream(destFile));
							try {
								IOUtils.copy(in, out);
							} finally {
								out.close();
							}
							} finally {
								in.close();
							}
						}
					}
					// Reached only when the loop finishes without an exception.
					deleteZip = true;
					} finally {
						// Runs on normal completion, on the early return after a cancel, and on
						// any exception, so the archive is closed before onPostExecute may delete
						// it.
						zip.close();
					}
				} catch (Exception e) {
					// A failed directory creation or I/O error ends extraction here; deleteZip
					// stays false unless a cancel set it, and onPostExecute still runs.
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Files already extracted are left in the tile directory in every case; only the
				// archive itself is removed.
				if (deleteZip) {
					File zip = new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION);
					zip.delete();
				}
				Intent mapActivity = new Intent(OfflineMapExtractionActivity.this,MapActivity.class);
				// The false flag is passed on to MapActivity under the extract-map key.
				mapActivity.putExtra(IntentKeys.KEY_EXTRACT_MAP, false);
				startActivity(mapActivity);
				finish();
			}
		}.execute();
	}

	@Override
	public void onBackPressed() {
		// The activity does not finish here; leaving depends on the prompt's result and on the
		// task reaching onPostExecute.
		startActivityForResult(new Intent(getBaseContext(),
				CancelExtractMapPouUp.class),
				CANCEL_REQUEST_CODE);
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three outcomes are handled: OK stops and discards the archive, FIRST_USER stops but
		// keeps it, and CANCELED changes nothing, so extraction continues.
		if (requestCode == CANCEL_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				isCanceled = true;
				deleteZip = true;
			} else if (resultCode == RESULT_CANCELED) {

			} else if (resultCode == RESULT_FIRST_USER) {
				isCanceled = true;
			}

		}

	}

	/**
	 * This screen has no header fragment.
	 */
	@Override
	protected void initHeaderFragment() {
	}
}
