/*
 * Base activity for the app's pages. It forces left-to-right layout before the framework builds
 * the window, and it registers itself with Helper before it is marked as created. A saved language
 * is reapplied on each resume. A static counter shared by all pages goes up in onStart and down in
 * onStop, and finish, back or destroy mark the page as destroyed.
 */
package net.belnetro.helper.simple.basic;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;

public class SimplePage extends FragmentActivity {
    // ------- fields

    private boolean created = false;
    /**
     * Starts true, so a page reads as destroyed until onCreate runs.
     */
    private boolean destroyed = true;
    /**
     * Shared by every SimplePage instance, so it tracks how many pages are between onStart and
     * onStop.
     */
    private static int startCount = 0;


    // ------- Override framework methods

    @Override
    public void onCreate(Bundle app) {

        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        super.onCreate(app);
        Helper.init(this);
        markCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        LanguageHelper.loadSavedLanguage(this);
    }

    @Override
    public void onStart() {
        incrementStartCount();
        super.onStart();
    }

    @Override
    public void onStop() {
        decrementStartCount();
        super.onStop();
    }

    @Override
    public void finish() {
        GUI.hideKeyboard(this);
        markDestroyed();
        super.finish();
    }

    @Override
    public void onDestroy() {
        markDestroyed();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        GUI.hideKeyboard(this);
        markDestroyed();
        super.onBackPressed();
    }

    // ------- helper methods

    public static void incrementStartCount() {
        startCount++;
    }

    public static void decrementStartCount() {
        startCount--;
    }

    /**
     * Also true once finish or back has been called, even before onDestroy runs.
     */
    public boolean isPageDestroyed() {
        return destroyed;
    }

    private void markCreated() {
        created = true;
        destroyed = false;
    }

    private void markDestroyed() {
        created = false;
        destroyed = true;
    }
}
