/*
 * Callbacks that report each stage of a download task's life. DownloadService implements them to
 * update notifications and to start the next queued task.
 */
package ir.norrera.commons.download;

import ir.norrera.commons.model.download.DownloadTask;

public interface DownloadTaskUiListener {

	void onDownloadStarted(DownloadTask downloadTask);

	void onDownloadResumed(DownloadTask downloadTask);

	void onDownloadPaused(DownloadTask downloadTask);

    void onDownloadContinued(DownloadTask downloadTask,double progressPercentage);

	void onDownloadInterrupted(DownloadTask downloadTask);
	
	void onDownloadCanceled(DownloadTask downloadTask);

	void onDownloadComplete(DownloadTask downloadTask);

	
}
