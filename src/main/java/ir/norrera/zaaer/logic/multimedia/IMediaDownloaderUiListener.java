/*
 * Callback MediaManager fires when a multimedia file finishes downloading.
 */
package ir.norrera.zaaer.logic.multimedia;

import ir.norrera.zaaer.model.treasure.Multimedia;

public interface IMediaDownloaderUiListener {

	void onDownloadCompleted(Multimedia multimedia);
}
