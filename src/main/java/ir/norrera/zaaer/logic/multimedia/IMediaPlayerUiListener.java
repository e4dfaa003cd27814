/*
 * Callbacks MediaManager sends to registered listeners when playback of a Multimedia changes state
 * or progresses, with current and total times.
 */
package ir.norrera.zaaer.logic.multimedia;

import ir.norrera.zaaer.model.treasure.Multimedia;

public interface IMediaPlayerUiListener {

	void onSongLoading(Multimedia multimedia);
	void onSongPlayed(Multimedia multimedia);
	void onSongPaused(Multimedia multimedia);
	void onSongStopped(Multimedia multimedia);
	void onProgress(Multimedia multimedia, int current, int total);
}
