/*
 * Builds the download page of the introduction and ties a download button to a task in the
 * download service. The page shows a text and a box for the offline map, and the box pairs the
 * button with a title and a size label. The button's icon comes from whether the destination file
 * exists and from the task's status, and it is drawn again after each click and each status event
 * of the task. downloadsCompleted tells other code, from the files alone, whether both the map and
 * the holy places archive are on storage.
 */
package ir.norrera.zaaer.launcher.preview;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.download.DownloadTaskUiListener;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.zaaer.launcher.R;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class PreviewFragmentDownload extends Fragment {

	private View rootView;

	public static final String HOLY_PLACES_URL = "http://dl.app.example/holyplaces/holyplaces.zip";
	public static final String MAP_URL = "http://www.dl.app.example/offlinemap/medium.zip";
	
	/**
	 * Downloads go under an Arbaeen folder on external storage, with the archives in files and
	 * tiles subfolders.
	 */
	private static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Arbaeen";
	private static final String FILES_PATH = APP_PATH + File.separator + "files";
	private static final String TILES_PATH = APP_PATH + File.separator + "tiles";

	private static final String FILES_DIR = "files";
	private static final String TILES_DIR = "tiles";
	
	public static final String OFFLINE_MAP_DESTINATION = TILES_PATH + File.separator + "medium.zip";
	public static final String HOLY_PLACES_DESTINATION = FILES_PATH + File.separator + "holyplaces.zip";
	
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

		TextView view = GUI.createTextView(R.string.download_text, -1, -2, 15, GUI.iranSharp, android.graphics.Color.WHITE, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		view.setPadding(padding, 0, padding, 0);
		main.addView(view);

		main.addView(GUI.createLineSpace(Helper.DTP(20)));

		main.addView(createDownloadBox(R.string.download_map_title, Helper.getString(R.string.download_map_size), MAP_URL, OFFLINE_MAP_DESTINATION));
		main.addView(GUI.createLineSpace(Helper.DTP(30)));
	}

	/**
	 * True only when both destination files exist; any exception from the checks is swallowed and
	 * read as false.
	 */
	public static boolean downloadsCompleted() {
		boolean res = false;

		try {
			res = (new File(OFFLINE_MAP_DESTINATION).exists() && new File(HOLY_PLACES_DESTINATION).exists());
		} catch (Exception e) {}

		return res;
	}
	
	/**
	 * Returns a colored strip of height size that holds the button first, then a column whose
	 * title takes two thirds of the height and the size text one third.
	 */
	public static View createDownloadBox(int titleId, String sizeText, String url, String destination) {
		int size = Helper.DTP(53);
		int padding = Helper.DTP(35);

		LinearLayout background = GUI.createVLayout(-1, size);
		background.setBackgroundColor(Helper.getColor(R.color.application_color));

		LinearLayout main = GUI.createHLayout(-1, size);
		background.addView(main);

		main.addView(createDownloadButton(titleId, url, destination));

		// The column leaves room for the button and the margins: a 1080 px screen with padding 100
		// and size 150 gives 1080 - 200 - 300 = 580.
		LinearLayout right = GUI.createVLayout(Device.getScreenWidth() - padding * 2 - size * 2, size);
		main.addView(right);

		TextView textView = GUI.createTextView(titleId, Device.getScreenWidth() - padding * 2 - size * 2, size * 2 / 3, 15, GUI.iranSharp, -1, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		right.addView(textView);
		
		TextView downloadSize = GUI.createTextView(sizeText, Device.getScreenWidth() - padding * 2 - size * 2, size / 3, 12, GUI.iranSharp, -1, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		right.addView(downloadSize);

		return background;
	}

	/**
	 * An existing file wins over any status: the icon becomes done and clicks are dropped.
	 * Otherwise no task shows the download icon, Running or Pending show the close icon, and
	 * Completed, Interrupted or Paused show download again, while any other status leaves the icon
	 * as it was.
	 */
	private static void setDownloadButtonImage(ImageView imageView, String filePath, DownloadTask downloadTask) {
		File file = new File(filePath);
		if(file.exists()) {
			imageView.setOnClickListener(null);
			imageView.setImageResource(R.drawable.icon_done_white);
		}
		else {
			if(downloadTask == null) {
				imageView.setImageResource(R.drawable.icon_download_white);
			}
			else {
				if(downloadTask.getStatus().equals("Running") || downloadTask.getStatus().equals("Pending")) {
					imageView.setImageResource(R.drawable.icon_close);
				}
				else {
					if(downloadTask.getStatus().equals("Completed") || downloadTask.getStatus().equals("Interrupted") || downloadTask.getStatus().equals("Paused")) {
						imageView.setImageResource(R.drawable.icon_download_white);
					}
				}
			}
		}
	}

	private static View createDownloadButton(final int titleId, final String url, final String destination) {
		int size = Helper.DTP(45);

		// A one-element array lets the click listener swap in a new task; it starts with the
		// matching task the service already holds, or null.
		final DownloadTask[] downloadTasks = new DownloadTask[] { getDownloadTask(titleId, url, destination) };

		final ImageView imageView = GUI.createImageView(0, size, size, size / 6);
		setDownloadButtonImage(imageView, destination, downloadTasks[0]);

		// A task that is already Completed gets no listener or click effect, so the button only
		// shows its state.
		if(downloadTasks[0] == null || !downloadTasks[0].getStatus().equals("Completed")) {
			GUI.addDarkClickAnimation(imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first click with no task creates and registers one and subscribes to it;
					// later clicks pause a Running or Pending task and resume an Interrupted or
					// Paused one.
					if(downloadTasks[0] == null) {
						downloadTasks[0] = createDownloadTask(titleId, url, destination);
						addListenerToDownloadTask(imageView, downloadTasks[0]);
					}
					else {
						if(downloadTasks[0].getStatus().equals("Running") || downloadTasks[0].getStatus().equals("Pending")) {
							downloadTasks[0].pause();
						}
						else {
							if(downloadTasks[0].getStatus().equals("Interrupted") || downloadTasks[0].getStatus().equals("Paused")) {
								downloadTasks[0].resume();
							}
						}
					}

					// Redraws at once instead of waiting for the task's next status event.
					setDownloadButtonImage(imageView, destination, downloadTasks[0]);
				}
			});

			// Subscribes to a task found at creation; while the task is null this does nothing,
			// and subscribing waits for the first click.
			addListenerToDownloadTask(imageView, downloadTasks[0]);
		}

		return imageView;
	}

	private static void addListenerToDownloadTask(final ImageView imageView, final DownloadTask downloadTask) {
		if(downloadTask != null) {
			// A weak reference keeps the listener from holding the view alive; events that arrive
			// after the view is gone are ignored.
			final WeakReference<ImageView> imageViewRef = new WeakReference<ImageView>(imageView);
			downloadTask.addStatusChangedListener(new DownloadTaskUiListener() {
				// Every event comes here and works out the icon from the task's own local file
				// path, which needs each task built here to be a FileDownloadTask.
				private void updateImage(DownloadTask downloadTask) {
					ImageView view = imageViewRef.get();
					if(view != null) {
						setDownloadButtonImage(view, ((FileDownloadTask)downloadTask).getLocalFilePath(), downloadTask);
					}
				}

				@Override
				public void onDownloadStarted(DownloadTask downloadTask) {
					updateImage(downloadTask);
				}

				@Override
				public void onDownloadResumed(DownloadTask downloadTask) {
					updateImage(downloadTask);
				}

				@Override
				public void onDownloadPaused(DownloadTask downloadTask) {
					updateImage(downloadTask);
				}

				@Override
				public void onDownloadContinued(DownloadTask downloadTask, double progressPerecentage) {
					updateImage(downloadTask);
				}

				@Override
				public void onDownloadInterrupted(DownloadTask downloadTask) {
					updateImage(downloadTask);
				}

				@Override
				public void onDownloadCanceled(DownloadTask downloadTask) {
					updateImage(downloadTask);
				}

				@Override
				public void onDownloadComplete(DownloadTask downloadTask) {
					updateImage(downloadTask);
				}
			});
		}
	}

	/**
	 * Builds a probe task with the same URL, destination and title and asks the service for a
	 * matching task.
	 */
	private static DownloadTask getDownloadTask(int titleId, String url, String destination) {
		DownloadTask downloadTask = new FileDownloadTask(url, destination);
		downloadTask.setTitle(Helper.getString(titleId));

		return DownloadService.existTask(downloadTask);
	}

	private static DownloadTask createDownloadTask(int titleId, String url, String destination) {
		DownloadTask downloadTask = new FileDownloadTask(url, destination);
		downloadTask.setTitle(Helper.getString(titleId));
		// The service may replace the task held in the reference with an existing one
		AtomicReference<DownloadTask> taskRef = new AtomicReference<DownloadTask>(downloadTask);
		DownloadService.addTask(taskRef);
		return taskRef.get();
	}
	
}
