/*
 * Player events MediaManager sends to each registered listener, each carrying the current treasure
 * item, plus raw progress values passed through in order.
 */
package ir.norrera.zaaer.treasure.logic.multimedia;

import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;

public interface IMediaPlayerUiListener {
	
	void onSongLoading(TreasureItemJson song);
	void onSongPlayed(TreasureItemJson song);
	void onSongStopped(TreasureItemJson song);
	void onSongPaused(TreasureItemJson song);
	void onProgress(TreasureItemJson song, int progress, int duration);

}
