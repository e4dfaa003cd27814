/*
 * Plugs MediaManager's Doa list into the shared MultiMediaFragment list screen and passes true as
 * the adapter's two-row flag.
 */
package ir.norrera.zaaer.ui.treasure.pagefragment;

import ir.norrera.zaaer.logic.multimedia.MediaManager;
import ir.norrera.zaaer.model.treasure.Multimedia;

import java.util.List;

public class DoaFragment extends MultiMediaFragment {
	@Override
	List<Multimedia> getMultimediaList() {
		return MediaManager.getInstance().getDoaList();
	}

	@Override
	boolean isTwoRow() {
		return true;
	}
}
