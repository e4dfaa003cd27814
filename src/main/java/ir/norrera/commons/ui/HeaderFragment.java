/*
 * Header fragment base: subclasses build their UI and may consume back presses.
 */
package ir.norrera.commons.ui;

import android.support.v4.app.Fragment;

public abstract class HeaderFragment
    extends Fragment {
    
    public abstract void initUI();
    
    public abstract boolean onBackPressed();
}
