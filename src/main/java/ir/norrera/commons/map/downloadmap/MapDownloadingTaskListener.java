/*
 * Callbacks a map download run sends back: progress, interruption and completion.
 */
package ir.norrera.commons.map.downloadmap;

public interface MapDownloadingTaskListener {
	public void onContinued(double progress);

	public void onInterrupted();

	public void onCompleted();
}
