/*
 * Builds a download panel: a text heading above one row whose button starts, pauses or resumes
 * fetching the offline map archive into external storage. When built, each row looks up a matching
 * task in the shared DownloadManager. It keeps that task in a one-slot array the click handler can
 * replace, and registers a status listener that redraws the button. The button's icon is
 * recomputed from two inputs each time: whether the destination file exists, and the task's status
 * string.
 */
package ir.norrera.zaaer.commons.ui.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.download.DownloadManager;
import ir.norrera.commons.download.DownloadTaskUiListener;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.zaaer.commons.R;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class PreviewFragmentDownload extends Fragment {

	/**
	 * Resolved once when the class loads, from the external storage root at that moment; both
	 * folders below hang off it.
	 */
	private static final String APP_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "Arbaeen";
	
	private static final String FILES_PATH =  APP_PATH + File.separator + "files";
	private static final String TILES_PATH =  APP_PATH + File.separator + "tiles";
	
	/**
	 * Public so other classes can check for or open the archives at the same paths the buttons
	 * write to.
	 */
	public static final String OFFLINE_MAP_DESTINATION =  TILES_PATH + File.separator + "medium.zip";
	public static final String HOLY_PLACES_DESTINATION =  FILES_PATH + File.separator + "holyplaces.zip";
	
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initGUI looks up R.id.main inside this view, so the layout must be inflated before it
		// runs.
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
		// The same margin on left and right keeps the centred, right-aligned heading off the
		// screen edges.
		int textMargin = Helper.DTP(30);
		TextView title = GUI.createTextView(R.string.download_text,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 15,
				GUI.iranSharp, Color.WHITE, Gravity.CENTER
						| Gravity.RIGHT);
		title.setPadding(textMargin, 0, textMargin, 0);
		main.addView(title);
		main.addView(GUI.createLineSpace(Helper.DTP(20)));
		// The size text comes from resources, and the URL goes through ServerAddress.of before it
		// becomes the task's source.
		main.addView(createDownloadBox(
				R.string.download_map_title,
				Helper.getString(R.string.download_map_size),
				ServerAddress.of("http://dl2.app-downloads.example/TrackingService/medium.zip"), OFFLINE_MAP_DESTINATION));
		main.addView(GUI.createLineSpace(Helper.DTP(30)));
	}

	/**
	 * Static and free of fragment state, so any screen can build a row; each call makes its own
	 * button with its own task slot.
	 */
	public static View createDownloadBox(final int titleId, String sizeText,
			final String downloadUrl, final String destinationPath) {
		int horizontalMargin = Helper.DTP(35);
		int rowHeight = Helper.DTP(53);
		LinearLayout box = GUI.createVLayout(LayoutParams.MATCH_PARENT,
				rowHeight);
		box.setBackgroundColor(Helper.getColor(R.color.application_color));

		LinearLayout descriptionLayout = GUI.createHLayout(
				LayoutParams.MATCH_PARENT, rowHeight);
		box.addView(descriptionLayout);
		descriptionLayout.addView(createDownloadButton(titleId, downloadUrl, destinationPath));

		// Leaves room for both margins and two row-heights, one of them taken by the button. If
		// DTP(35) gave 105 and DTP(53) gave 159 on a 1080-pixel screen, the text column would be
		// 1080 - 210 - 318 = 552 pixels wide.
		int descriptionViewWidth = Device.getScreenWidth() - horizontalMargin
				* 2 - rowHeight * 2;

		LinearLayout textLayout = GUI.createVLayout(descriptionViewWidth,
				rowHeight);
		descriptionLayout.addView(textLayout);
		// The title gets two thirds of the row and the size line one third: with a 159-pixel row,
		// 106 and 53 pixels.
		textLayout.addView(GUI.createTextView(titleId, descriptionViewWidth,
				rowHeight * 2 / 3, 15, GUI.iranSharp, Color.WHITE,
				Gravity.CENTER | Gravity.RIGHT));
		textLayout.addView(GUI.createTextView(sizeText, descriptionViewWidth,
				rowHeight / 3, 12, GUI.iranSharp, Color.WHITE, Gravity.CENTER
						| Gravity.RIGHT));

		return box;
	}
	
	/**
	 * A file already at the destination wins over any task state. With no task the button offers a
	 * download. Running or pending shows close, because a click then pauses. Completed shows done,
	 * and interrupted or paused offers the download again. Any other status string leaves the
	 * current image unchanged.
	 */
	private static void setDownloadButtonImage(ImageView imageView, String destinationPath, DownloadTask downloadTask)
	{
		boolean exists = new File(destinationPath).exists();
		if (exists) {
			// Already downloaded: the button no longer reacts to clicks
			imageView.setOnClickListener(null);
			imageView.setImageResource(R.drawable.icon_done_white);
		} else if (downloadTask == null) {
			imageView.setImageResource(R.drawable.icon_download_white);
		} else if (downloadTask.getStatus().equals("Running") || downloadTask.getStatus().equals("Pending")) {
			imageView.setImageResource(R.drawable.icon_close);
		} else if (downloadTask.getStatus().equals("Completed")) {
			imageView.setImageResource(R.drawable.icon_done_white);
		} else if (downloadTask.getStatus().equals("Interrupted") || downloadTask.getStatus().equals("Paused")) {
			imageView.setImageResource(R.drawable.icon_download_white);
		}
	}

	private static View createDownloadButton(final int titleId, final String downloadUrl,
			final String destinationPath) {
		int size = Helper.DTP(45);
		// A one-element array, because the anonymous click handler can only capture final locals
		// yet must swap in a newly created task.
		final DownloadTask[] downloadTasks = {getDownloadTask(titleId, downloadUrl, destinationPath)};
		final ImageView imageView = GUI.createImageView(0, size, size, size / 6);
		setDownloadButtonImage(imageView, destinationPath, downloadTasks[0]);
		// Handlers are attached only while the file is missing and the task is not completed;
		// otherwise the button stays a plain icon.
		if (!new File(destinationPath).exists() && (downloadTasks[0] == null || !downloadTasks[0].getStatus().equals("Completed"))) {
			GUI.addDarkClickAnimation(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first click creates and registers the task, then attaches the status
					// listener; later clicks pause or resume depending on the status.
					if (downloadTasks[0] == null) {
						downloadTasks[0] = createDownloadTask(titleId, downloadUrl, destinationPath);
						addListenerToDownloadTask(imageView, downloadTasks[0]);
					} else if (downloadTasks[0].getStatus().equals("Running") || downloadTasks[0].getStatus().equals("Pending")) {
						downloadTasks[0].pause();
					} else if (downloadTasks[0].getStatus().equals("Interrupted") || downloadTasks[0].getStatus().equals("Paused")) {
						downloadTasks[0].resume();
					}
					// Redrawn at once so the icon follows the click before any listener callback
					// arrives.
					setDownloadButtonImage(imageView, destinationPath, downloadTasks[0]);
				}
			});
			// Covers a task found at build time; when none was found this does nothing, and the
			// click path attaches the listener instead.
			addListenerToDownloadTask(imageView, downloadTasks[0]);
		}
		return imageView;
	}
	
	/**
	 * A null task is ignored, and each call registers one more listener with the task.
	 */
	private static void addListenerToDownloadTask(final ImageView imageView, DownloadTask downloadTask) {
		if (downloadTask != null) {
			// Held weakly, so a task that outlives the view does not keep it and its activity.
			final WeakReference<ImageView> imageViewRef = new WeakReference<ImageView>(imageView);
			downloadTask.addStatusChangedListener(new DownloadTaskUiListener() {
				// The task calls these on its download thread, so the button changes on the UI thread.
				private void update(final DownloadTask downloadTask) {
					final ImageView imageView = imageViewRef.get();
					if (imageView != null)
						imageView.post(new Runnable() {
							@Override
							public void run() {
								// Uses the task's own local path rather than the row's captured
								// destination, which is why the cast to FileDownloadTask is
								// needed.
								setDownloadButtonImage(imageView, ((FileDownloadTask) downloadTask).getLocalFilePath(), downloadTask);
							}
						});
				}
				@Override
				public void onDownloadStarted(DownloadTask downloadTask) {
					update(downloadTask);
				}
				@Override
				public void onDownloadResumed(DownloadTask downloadTask) {
					update(downloadTask);
				}
				@Override
				public void onDownloadPaused(DownloadTask downloadTask) {
					update(downloadTask);
				}
				@Override
				public void onDownloadContinued(DownloadTask downloadTask, double completed) {
					update(downloadTask);
				}
				@Override
				public void onDownloadInterrupted(DownloadTask downloadTask) {
					update(downloadTask);
				}
				@Override
				public void onDownloadCanceled(DownloadTask downloadTask) {
					update(downloadTask);
				}
				@Override
				public void onDownloadComplete(DownloadTask downloadTask) {
					update(downloadTask);
				}
			});
		}
	}

	/**
	 * Builds a throwaway task with the same URL, path and title purely as a lookup key. The
	 * manager's answer becomes the row's task, and callers treat null as none found.
	 */
	private static DownloadTask getDownloadTask(int titleId, String downloadUrl, String destinationPath) {
		DownloadTask downloadTask = new FileDownloadTask(downloadUrl, destinationPath);
		downloadTask.setTitle(Helper.getString(titleId));
		return DownloadManager.getInstance().existTask(downloadTask);
	}

	private static DownloadTask createDownloadTask(int titleId, String downloadUrl, String destinationPath) {
		DownloadTask downloadTask = new FileDownloadTask(downloadUrl, destinationPath);
		downloadTask.setTitle(Helper.getString(titleId));
		// addTask receives a reference rather than the task, and whatever the reference holds once
		// addTask returns is the task the button tracks.
		AtomicReference<DownloadTask> downloadTaskAtomicReference = new AtomicReference<DownloadTask>(downloadTask);
		DownloadManager.getInstance().addTask(downloadTaskAtomicReference);
		return downloadTaskAtomicReference.get();
	}
}
