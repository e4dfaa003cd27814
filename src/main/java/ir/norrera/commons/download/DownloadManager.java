/*
 * Keeps the app's list of download tasks, decides whether an added download is new or reuses a
 * matching task, and turns task lifecycle callbacks into status notifications. A single instance
 * is installed through createInstance, which also loads tasks and starts DownloadService;
 * getInstance returns null until then. Adding and resuming start DownloadService when none is
 * running and otherwise call checkTasks; pausing and ending a task call checkTasks only on a
 * running service. Two notification IDs are used: one for one-off status messages, rebuilt on each
 * call, and one for the ongoing progress notification, which is cached in a field until
 * resetNotification clears it. Subclasses supply task loading and the activity that notifications
 * open.
 */
package ir.norrera.commons.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import ir.norrera.commons.R;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.eventlog.EventLogMgr;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class DownloadManager implements DownloadTaskUiListener {
    /**
     * Set only by createInstance and read through getInstance, including by setContentIntent.
     */
    private static DownloadManager instance;
    /**
     * addTask inserts new tasks at index 0, so the newest comes first; onDownloadCanceled removes
     * entries.
     */
    public List<DownloadTask> tasks;
    protected Context context;
    /**
     * Cached progress notification, reused across progress updates and cleared by
     * resetNotification when a download ends.
     */
    private Notification notification;
    private NotificationManager notificationManager;

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * The context is assigned before loadTasks runs, so a subclass can use it there; the service
     * is started with it afterwards.
     */
    public static void createInstance(DownloadManager downloadManager, Context context) {
        instance = downloadManager;
        instance.context = context;
        instance.loadTasks();
        DownloadService.start(context);
        Log.i("DownloadManager", "createInstance");
    }

    /**
     * Loads lazily while the list is still null and returns the live list, not a copy.
     */
    public List<DownloadTask> getTasks() {
        if (tasks == null)
            loadTasks();

        return tasks;
    }

    /**
     * The reference is both input and output. When a matching task is running, pending,
     * interrupted or paused, the reference is set to that existing task and the caller's status
     * listeners move onto it, so the caller continues with the existing task.
     */
    public void addTask(AtomicReference<DownloadTask> downloadTask) {
        DownloadTask myDownloadTask = downloadTask.get();
        EventLogMgr.addGeneralLog("download_added", myDownloadTask.getTitle());
        // existTask goes through getTasks, which runs loadTasks first if the list is still null.
        DownloadTask dTask = existTask(myDownloadTask);
        // The toast is shown on every call, even when an existing task is reused or nothing
        // changes.
        Toast.makeText(context, context.getResources().getString(R.string.download) + " \"" + myDownloadTask.getTitle() +
                "\" " + context.getResources().getString(R.string.download_added), Toast.LENGTH_SHORT).show();


        // New task: create it, put it first in the list and make sure the service picks it up.
        if (dTask == null) {
            myDownloadTask.create();
            tasks.add(0, myDownloadTask);
            if (DownloadService.getInstance() == null)
                DownloadService.start(context);
            else
                DownloadService.getInstance().checkTasks();
        } else {
            // The matching task is neither running nor pending. A status other than Interrupted,
            // Paused or Completed falls through with no change.
            if (!dTask.getStatus().equals("Running") && !dTask.getStatus().equals("Pending")) {
                if (dTask.getStatus().equals("Interrupted") || dTask.getStatus().equals("Paused")) {
                    // resume the existing task and hand the caller's listeners over to it
                    dTask.getStatusChangedListeners().clear();
                    dTask.getStatusChangedListeners().addAll(myDownloadTask.getStatusChangedListeners());
                    myDownloadTask.getStatusChangedListeners().clear();
                    dTask.setLastUpdateTime(new Date().getTime());
                    dTask.resume();
                    // The caller now holds the existing task; its own task is never added to the
                    // list.
                    downloadTask.set(dTask);
                } else if (dTask.getStatus().equals("Completed")) {
                    // A finished download is replaced: the old task's listeners are cleared and
                    // the old task is cancelled, then the caller's task is created and queued as a
                    // new download.
                    dTask.getStatusChangedListeners().clear();
                    dTask.cancel();
                    myDownloadTask.create();
                    tasks.add(0, myDownloadTask);
                    if (DownloadService.getInstance() == null)
                        DownloadService.start(context);
                    else
                        DownloadService.getInstance().checkTasks();
                }
            } else {
                // Already running or pending: nothing restarts. Only the update time and the
                // listeners are refreshed, and the caller is pointed at the existing task.
                dTask.setLastUpdateTime(new Date().getTime());
                dTask.getStatusChangedListeners().clear();
                dTask.getStatusChangedListeners().addAll(myDownloadTask.getStatusChangedListeners());
                myDownloadTask.getStatusChangedListeners().clear();
                downloadTask.set(dTask);
            }
        }
    }


    /**
     * Matching relies on DownloadTask.equals; returns the first equal task, or null when there is
     * none.
     */
    public DownloadTask existTask(DownloadTask task) {
        for (DownloadTask t : getTasks())
            if (t.equals(task))
                return t;
        return null;
    }


    private RemoteViews getContentView() {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
        contentView.setImageViewResource(R.id.downloadImageView, getNotificationIcon());
        return contentView;
    }

    private int getNotificationIcon() {
        return R.drawable.icon_download;
    }

    /**
     * With a null UI class the notification gets no content intent. Request code 0 and no flags
     * are used for every notification.
     */
    private void setContentIntent(Notification notification) {
        if (DownloadManager.getInstance().getUiClass() != null) {
            Intent notificationIntent = new Intent(context, DownloadManager.getInstance().getUiClass());
            notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        }
    }

    /**
     * One-off status message under its own ID. It is built fresh on each call, auto-cancels when
     * tapped, and hides the progress area.
     */
    protected void showNotification(String title, String content, String ticker) {
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_download)
                .setTicker(ticker)
                .setContentTitle(title).setOngoing(false).setAutoCancel(true).build();
        notification.contentView = getContentView();
        notification.contentView.setTextViewText(R.id.downloadTitleTextView, title);
        notification.contentView.setTextViewText(R.id.downloadContentTextView, content);
        notification.contentView.setViewVisibility(R.id.downloadProgressLinearLayout, View.GONE);
        setContentIntent(notification);
        getNotificationManager().notify(1048852, notification);
        Log.i("DownloadManager", "showNotification");
    }

    /**
     * Progress notification under a second ID. The first call after a reset builds it; later calls
     * only update its texts and bar and post it again, so the ticker and the ongoing flag come
     * from that first call.
     */
    public void showNotification(String title, String content, String ticker, double progressPercentage) {


        // Scaling by 100 keeps two decimals: for 45.67, progress is 4567, the text shows 4567 /
        // 100 = 45%, and the bar stands at 4567 of 10000.
        int progress = ((int) (progressPercentage * 100));
        if (notification == null) {
            notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.icon_download)
                    .setOngoing(true)
                    .setTicker(ticker)
                    .setContentTitle(title).build();
            notification.contentView = getContentView();
            setContentIntent(notification);
        }

        notification.contentView.setTextViewText(R.id.downloadTitleTextView, title);
        notification.contentView.setTextViewText(R.id.downloadProgressTextView, (progress / 100) + "%");
        notification.contentView.setProgressBar(R.id.downloadProgressBar, 10000, progress, false);
        notification.contentView.setTextViewText(R.id.downloadContentTextView, content);
        getNotificationManager().notify(1048835, notification);

        Log.i("DownloadManager", "showNotification");

    }

    /**
     * The next progress update then builds a new notification; the end-of-download callbacks call
     * this after cancelling the progress notification.
     */
    public void resetNotification() {
        notification = null;
    }

    @Override
    public void onDownloadStarted(DownloadTask downloadTask) {
        // Removes any earlier one-off message, such as a failure, before the progress notification
        // appears.
        getNotificationManager().cancel(1048852);
        showNotification(downloadTask.getTitle(), context.getString(R.string.download_started), context.getString(R.string.download_started), downloadTask.getProgressPercentage());
    }

    @Override
    public void onDownloadResumed(DownloadTask downloadTask) {
        // A resumed task needs a running service, so one is started if missing; otherwise the
        // running service checks its tasks.
        if (DownloadService.getInstance() == null)
            DownloadService.start(context);
        else
            DownloadService.getInstance().checkTasks();
    }


    @Override
    public void onDownloadPaused(DownloadTask downloadTask) {
        // The pause is shown in the progress notification at the current percentage, not as a
        // one-off message.
        getNotificationManager().cancel(1048852);
        showNotification(downloadTask.getTitle(), context.getString(R.string.download_paused), context.getString(R.string.download_paused), downloadTask.getProgressPercentage());
        if (DownloadService.getInstance() != null)
            DownloadService.getInstance().checkTasks();
    }

    @Override
    public void onDownloadContinued(DownloadTask downloadTask, double progress) {
        getNotificationManager().cancel(1048852);
        showNotification(downloadTask.getTitle(), context.getString(R.string.downloading), "", progress);
    }

    @Override
    public void onDownloadInterrupted(DownloadTask downloadTask) {
        // The failure is posted as a one-off message, the progress notification is removed, and
        // the cached one is dropped so the next download gets a fresh one.
        showNotification(downloadTask.getTitle(), context.getString(R.string.download_failed), context.getString(R.string.download_failed));
        getNotificationManager().cancel(1048835);
        resetNotification();
        if (DownloadService.getInstance() != null)
            DownloadService.getInstance().checkTasks();
    }

    @Override
    public void onDownloadCanceled(DownloadTask downloadTask) {
        // List.remove matches by equals; no one-off message is shown for a cancel.
        tasks.remove(downloadTask);
        getNotificationManager().cancel(1048835);
        resetNotification();

        if (DownloadService.getInstance() != null)
            DownloadService.getInstance().checkTasks();
    }

    @Override
    public void onDownloadComplete(DownloadTask downloadTask) {


        // Logs the completion, then replaces the progress notification with a one-off success
        // message.
        EventLogMgr.addGeneralLog("download_completed", downloadTask.getTitle());

        showNotification(downloadTask.getTitle(), context.getString(R.string.download_success), downloadTask.getTitle() + " " + context.getString(R.string.download_success));
        getNotificationManager().cancel(1048835);
        resetNotification();

        if (DownloadService.getInstance() != null)
            DownloadService.getInstance().checkTasks();
    }

    /**
     * Fetched from the context on first use and cached afterwards.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    /**
     * Activity opened by tapping a notification; null means notifications open nothing.
     */
    public abstract Class getUiClass();

    /**
     * Called by createInstance, and by getTasks while tasks is null; addTask and getTasks read the
     * tasks field afterwards.
     */
    protected abstract void loadTasks();
}
