/*
 * Callback pair for entering and leaving full-screen mode.
 */
package ir.norrera.zaaer.ui.treasure;

public interface IFullScreenEventListener {

	void goToFullScreen();
	void backFromFullScreen();
	
}
