/*
 * Callback that fires when a treasure item's media file finishes downloading.
 */
package ir.norrera.zaaer.treasure.logic.multimedia;

import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;

public interface IMediaDownloaderUiListener {
	
	void onDownloadCompleted(TreasureItemJson multimedia);

}
