package net.belnetro.helper.simple.helper;

import android.os.AsyncTask;

public class TaskHelper {

    /**
     * Runs the task on the shared thread pool, so network tasks run side by side instead of
     * waiting for each other on the serial executor.
     */
    public static void executeTask(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
