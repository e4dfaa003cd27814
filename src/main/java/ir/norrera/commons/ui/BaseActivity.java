package ir.norrera.commons.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity
    extends AppCompatActivity {
    
    protected HeaderFragment headerFragment;
    
    @Override
    public void onBackPressed() {
        // A header fragment that returns true has handled Back itself; otherwise the activity
        // finishes.
        if(headerFragment != null && headerFragment.onBackPressed()) {}
        else {
            finish();
        }
    }
    
    /**
     * Order: the support action bar is hidden, then subclass views are built, then the header.
     */
    protected void initUI() {
        ActionBar actionBar = getSupportActionBar();
        
        if (actionBar != null) {
            getSupportActionBar().hide();
        }
        
        initCustomUi();
        initHeaderFragment();
    }
    
    /**
     * Initialize fragments, append them to activity or set each fragment's visibility
     */
    protected void initCustomUi() {
    }
    
    /**
     * All header related actions must be performed in this method like setup UI or appending fragment to activity
     */
    protected void initHeaderFragment() {
    }
}
