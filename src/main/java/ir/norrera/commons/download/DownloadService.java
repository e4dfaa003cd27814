/*
 * Runs downloads one at a time from a static task list that both its static methods and the
 * running service use, and shows their progress in notifications. Callers fill the list through
 * createInstance, start or setTasks, and add work through addTask. The service instance is
 * published in onStartCommand. The pause, resume, failure, completion and cancel callbacks each
 * update notifications where needed and call checkTasksAndRunFirst, which starts the first Pending
 * task only when no task is Running.
 */
package ir.norrera.commons.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import ir.norrera.commons.R;
import ir.norrera.commons.model.download.DownloadTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadService extends Service implements DownloadTaskUiListener{
	

	/**
	 * Both the static API and the service use this list. It must be assigned by createInstance or
	 * start before addTask, existTask, setTasks, onStartCommand or onDestroy iterate it, or those
	 * loops throw NullPointerException. New tasks are inserted at index 0.
	 */
	private static List<DownloadTask> tasks;
	/**
	 * Set in onStartCommand and cleared in onDestroy. Static methods call into the service only
	 * when this is non-null, so tasks added while it is null wait until the next start request
	 * triggers a scan.
	 */
	private static DownloadService instance;
	/**
	 * ID of the foreground progress notification.
	 */
	public final static int SERVICE_ID = 0x100103;
	/**
	 * ID of the dismissible result notification. The progress callbacks cancel it, so it is not
	 * shown alongside the progress notification.
	 */
	public final static int SERVICE_NOT_ONGOING = 0x100114;
	/**
	 * Activity opened when a notification is tapped; null means the notification has no tap
	 * action.
	 */
	private static Class uiClass;

	/**
	 * Cached progress notification, reused across updates. It is reset to null on interrupt,
	 * cancel and complete, so the next download builds a new one.
	 */
	private Notification notification;
	private NotificationManager notificationManager;

	private final IBinder binder = new DownloadServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Does nothing once the service instance exists. Otherwise it starts the service and installs
	 * the given list as the task list, or a new empty list for null. Each task in the list whose
	 * status is Running is paused and then resumed. The instance itself is only published later,
	 * when onStartCommand runs.
	 */
	public static void createInstance(Context context, Class classForUI,List<DownloadTask> downloadTaskList) {
		if (instance == null) {
			Intent intent = new Intent();
			intent.setClass(context, DownloadService.class);
			context.startService(intent);
			uiClass = classForUI;
			if (null == downloadTaskList) {
				tasks = new ArrayList<DownloadTask>();
			}else {
				for (DownloadTask downloadTask : downloadTaskList) {
					if(downloadTask.getStatus().equals("Running")){
						downloadTask.pause();
						downloadTask.resume();
					}
				}
				tasks = downloadTaskList;
			}
		}
	}

	public static DownloadService getInstance() {
		return instance;
	}

	/**
	 * Starts the service over the tasks of the DownloadManager, which must have been created.
	 */
	public static void start(Context context) {
		tasks = DownloadManager.getInstance().getTasks();
		uiClass = DownloadManager.getInstance().getUiClass();
		// The scan for a Pending task happens in onStartCommand, once the system delivers this
		// intent.
		context.startService(new Intent(context, DownloadService.class));
	}

	/**
	 * Starts the first pending task unless one is already running.
	 */
	public void checkTasks() {
		checkTasksAndRunFirst();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("DownloadService", "started");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Publishing the instance here, rather than in onCreate, refreshes it on every start
		// request.
		instance = this;
		checkTasksAndRunFirst();
		// After killing the service, the system will not recreate it unless a new start request
		// arrives.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		
		// Each Running task is interrupted so that no download outlives the service; tasks with
		// other statuses are left alone.
		for (DownloadTask downloadTask : tasks) {
			
			if(downloadTask.getStatus().equals("Running")){
				downloadTask.intrupt();
			}
		}
		// With the instance cleared, addTask and setTasks no longer call into this destroyed
		// service.
		instance = null;
		
		super.onDestroy();
	}

	/**
	 * Both notification kinds use this layout; callers fill in or hide the progress views.
	 */
	protected RemoteViews getContentView() {
		RemoteViews rv = new RemoteViews(getPackageName(),R.layout.custom_notification_layout);
        rv.setImageViewResource(R.id.downloadImageView, getNotificationIcon());
        return rv;
	}

    private int getNotificationIcon() {
        return R.drawable.icon_download;
    }

	private void setContentIntent(Notification n){
		if (uiClass == null) {
			return;
		}
		Intent notificationIntent = new Intent(getBaseContext(), uiClass);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        n.contentIntent = contentIntent;
	}
	
	@SuppressWarnings("deprecation")
	private void showNotification(String title, String detail, String ticker,double progress) {
		// Scaled by 100 to fit the 10000-step bar. For a progress of 42.57, progress_int is 4257,
		// the bar sits at 4257 of 10000, and integer division gives the text "42%".
		int progress_int = (int)(progress*100);
		// The ticker, small icon and content intent are fixed when the notification is first
		// built. Later calls only rewrite the RemoteViews text and the bar.
		if (null == this.notification) {
			 this.notification = new NotificationCompat.Builder(getApplicationContext())
	            	.setSmallIcon(R.drawable.icon_download)
	            	.setTicker(ticker)
	            	.setContentTitle(title)
	            	.build();            
			 this.notification.contentView = getContentView();
			 setContentIntent(this.notification);
		}
		this.notification.contentView.setTextViewText(R.id.downloadTitleTextView, title);
		this.notification.contentView.setTextViewText(R.id.downloadProgressTextView, progress_int/100 + "%");
		this.notification.contentView.setProgressBar(R.id.downloadProgressBar, 10000, progress_int, false);
		this.notification.contentView.setTextViewText(R.id.downloadContentTextView, detail);
		// Calling startForeground on every update re-posts the same ID. This refreshes the shown
		// progress and keeps the service in the foreground.
		startForeground(SERVICE_ID, notification);
	}
	
	@SuppressWarnings("deprecation")
	protected void showNotification(String title, String detail, String ticker) {		
		// Posted under its own ID rather than as the foreground notification, and auto-canceled on
		// tap. It therefore stays after stopForeground and can be dismissed.
		Notification n = new NotificationCompat.Builder(getApplicationContext())
            	.setSmallIcon(R.drawable.icon_download)
            	.setTicker(ticker)
            	.setContentTitle(title)
            	.setOngoing(false)
            	.setAutoCancel(true)
            	.build();            
		 n.contentView = getContentView();
		 n.contentView.setTextViewText(R.id.downloadTitleTextView, title);
		 n.contentView.setTextViewText(R.id.downloadContentTextView, detail);
	     // The progress row is hidden because this notification reports an outcome, not progress.
	     n.contentView.setViewVisibility(R.id.downloadProgressLinearLayout, View.GONE);
		 setContentIntent(n);
		 NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 nm.notify(DownloadService.SERVICE_NOT_ONGOING, n);
		
	}
	
	/**
	 * Scans in list order, and addTask inserts at index 0, so the newest Pending task is found
	 * first. A Running task anywhere stops the scan and nothing starts. For example, [Pending A,
	 * Running B] starts nothing, while [Paused A, Pending B, Pending C] starts B.
	 */
	private void checkTasksAndRunFirst(){
		boolean anyRunning = false;
		DownloadTask firstPendingTask=null;
		for (DownloadTask downloadTask : tasks) {
			if(downloadTask.status.equals("Running")){
				anyRunning = true;
				break;
			}else if(firstPendingTask==null && downloadTask.status.equals("Pending")){
				firstPendingTask = downloadTask;
			}
		}
		if(!anyRunning && firstPendingTask != null){
			Log.i("map", "start task");
			firstPendingTask.start();
		}
	}
	
	/**
	 * Adds a download or reuses a matching one, and reports through downloadTaskRef which task
	 * object is live. A Running or Pending match takes over the new task's status listeners and
	 * replaces the reference. An Interrupted or Paused match does the same and is also resumed. A
	 * Completed match is canceled, and the new task is created and queued at the front. A match
	 * with any other status changes nothing.
	 */
	public static void addTask(AtomicReference<DownloadTask> downloadTaskRef) {
		DownloadTask existing = existTask(downloadTaskRef.get());
		final DownloadTask task = downloadTaskRef.get();
		if (instance != null) {
			// The toast appears on every call while the service runs, even when an existing task
			// is reused.
			Toast.makeText(instance,
			        instance.getResources().getString(R.string.download)+" \"" + task.getTitle() + "\" "
                            +instance.getResources().getString(R.string.download_added),
					Toast.LENGTH_SHORT).show();
		}
		if (null == existing) {
			task.create();
			tasks.add(0, task);
			if (instance != null) {
				instance.checkTasksAndRunFirst();
			}
		} else {
			if (existing.getStatus().equals("Running")
			|| existing.getStatus().equals("Pending")) {
				existing.setLastUpdateTime((new Date()).getTime());
				// Listeners are moved, not shared: the existing task ends up with exactly the new
				// task's listeners, and the discarded new task keeps none.
				existing.getStatusChangedListeners().clear();
				existing.getStatusChangedListeners().addAll(task.getStatusChangedListeners());
				task.getStatusChangedListeners().clear();
				downloadTaskRef.set(existing);
			} else if (existing.getStatus().equals("Interrupted")
			|| existing.getStatus().equals("Paused")) {
				existing.getStatusChangedListeners().clear();
				existing.getStatusChangedListeners().addAll(task.getStatusChangedListeners());
				task.getStatusChangedListeners().clear();
				existing.setLastUpdateTime((new Date()).getTime());
				existing.resume();
				downloadTaskRef.set(existing);
			} else if (existing.getStatus().equals("Completed")) {
				existing.getStatusChangedListeners().clear();
				existing.cancel();
				task.create();
				tasks.add(0, task);
				if (instance != null) {
					instance.checkTasksAndRunFirst();
				}
			}
		}
	}

	/**
	 * Uses DownloadTask.equals to decide what counts as the same download. Returns the first
	 * match, or null if there is none.
	 */
	public static DownloadTask existTask(final DownloadTask downloadTask) {
		for (DownloadTask task : tasks) {
			if (task.equals(downloadTask)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * The parameter shadows the field, which is why the target is written as
	 * DownloadService.tasks. This appends to the current list rather than replacing it, so that
	 * list must already exist. Unlike addTask, it does not check for duplicates.
	 */
	public static void setTasks(List<DownloadTask> tasks) {
		for (DownloadTask downloadTask : tasks) {
			DownloadService.tasks.add(downloadTask);
			
		}
		
		if (instance != null) {
			instance.checkTasksAndRunFirst();
		}
	}

	public static List<DownloadTask> getTasks() {
		return tasks;
	}

	
	public class DownloadServiceBinder extends Binder {
		DownloadServiceBinder getService() {
			return this;
		}
	}
	
	
	@Override
	public void onDownloadStarted(DownloadTask downloadTask) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Any leftover result notification is removed before the progress notification takes over.
		nm.cancel(DownloadService.SERVICE_NOT_ONGOING);
		showNotification(downloadTask.getTitle(), getString(R.string.download_started), getString(R.string.download_started),downloadTask.getProgressPercentage());
	}

	@Override
	public void onDownloadResumed(DownloadTask downloadTask) {
		// Only rescans the queue; the notification stays as it is until the next progress
		// callback.
		checkTasksAndRunFirst();
	}
	
	
	
	@Override
	public void onDownloadPaused(DownloadTask downloadTask) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(DownloadService.SERVICE_NOT_ONGOING);
		showNotification(downloadTask.getTitle(), getString(R.string.download_paused), getString(R.string.download_paused),downloadTask.getProgressPercentage());
		// The rescan lets the next Pending task start once this task's status is no longer
		// Running.
		checkTasksAndRunFirst();
	}

	

	@Override
	public void onDownloadContinued(DownloadTask downloadTask,double progressPercentage) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(DownloadService.SERVICE_NOT_ONGOING);
		showNotification(downloadTask.getTitle(), getString(R.string.downloading), "",progressPercentage);
	}

	
	@Override
	public void onDownloadInterrupted(DownloadTask downloadTask) {
		// Leaving the foreground and dropping the cached notification first means the next
		// download builds a fresh progress notification with its own ticker.
		stopForeground(true);
		this.notification = null;
		showNotification(downloadTask.getTitle(), getString(R.string.download_failed), getString(R.string.download_failed));
		checkTasksAndRunFirst();
	}
	
	@Override
	public void onDownloadCanceled(DownloadTask downloadTask) {
		// Removed from the shared list, so existTask and the scan no longer find this task. No
		// result notification is shown.
		tasks.remove(downloadTask);
		stopForeground(true);
		this.notification = null;
		checkTasksAndRunFirst();
	}

	@Override
	public void onDownloadComplete(DownloadTask downloadTask) {
		stopForeground(true);
		this.notification = null;
		showNotification(downloadTask.getTitle(), getString(R.string.download_success), downloadTask.getTitle()+" "+getString(R.string.download_success));
		checkTasksAndRunFirst();
	}
}
