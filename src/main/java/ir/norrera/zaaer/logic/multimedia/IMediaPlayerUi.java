/*
 * Contract for a UI component that drives playback commands.
 */
package ir.norrera.zaaer.logic.multimedia;

public interface IMediaPlayerUi {

	void load();
	void play();
	void pause();
	void stop();
}
