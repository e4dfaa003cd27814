package ir.norrera.zaaer.map.ui.map;

import android.view.View;

/**
 * Clicks received by this listener have no effect.
 */
class MapActivity$1
        implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
