/*
 * String constants naming the states a download task moves through, stored as-is in its status
 * column.
 */
package ir.norrera.commons.model.download;

public class DownloadStatus {
	public static final String Pending = "Pending";
	public static final String Running = "Running";
	public static final String Paused = "Paused";
	public static final String Completed = "Completed";
	public static final String Canceled = "Canceled";
	public static final String Interrupted = "Interrupted";
}
