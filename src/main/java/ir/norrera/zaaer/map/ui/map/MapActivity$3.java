package ir.norrera.zaaer.map.ui.map;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

/**
 * Both showcase hide callbacks are empty, so hiding the showcase triggers nothing here.
 */
class MapActivity$3
        implements OnShowcaseEventListener {
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }
}
