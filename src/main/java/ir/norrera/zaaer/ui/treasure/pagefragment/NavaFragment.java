/*
 * Plugs MediaManager's Nava list into the shared MultiMediaFragment list screen and passes false
 * as the adapter's two-row flag.
 */
package ir.norrera.zaaer.ui.treasure.pagefragment;

import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Multimedia;

import java.util.List;

public class NavaFragment extends MultiMediaFragment {
	@Override
	List<Multimedia> getMultimediaList() {
		return MediaManager.getInstance().getNavaList();
	}

	@Override
	boolean isTwoRow() {
		return false;
	}

}
