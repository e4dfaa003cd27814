/*
 * Wraps a DrawerLayout found in an activity by id and opens, closes, toggles or queries its left
 * or right drawer. Each public method passes a Gravity side to a private helper, and every helper
 * first goes through check. A missing layout, or any side other than LEFT or RIGHT, therefore
 * makes an action do nothing and a query report closed.
 */
package ir.norrera.zaaer.social.helper.simple.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

public class DrawerManager {
    private DrawerLayout drawer;

    public DrawerManager(Activity activity, int drawerId) {
        // The lookup can yield null if the id is not in the activity's layout; check guards every
        // later use, so the manager then just stays inert.
        drawer = (DrawerLayout) activity.findViewById(drawerId);
    }

    public void openLeft() {
        open(Gravity.LEFT);
    }

    public void closeLeft() {
        close(Gravity.LEFT);
    }

    public void closeLeft(int delay) {
        close(Gravity.LEFT, delay);
    }

    public void switchLeft() {
        switchDrawer(Gravity.LEFT);
    }

    public boolean isOpenLeft() {
        return isOpen(Gravity.LEFT);
    }

    public void openRight() {
        open(Gravity.RIGHT);
    }

    public void closeRight() {
        close(Gravity.RIGHT);
    }

    public void closeRight(int delay) {
        close(Gravity.RIGHT, delay);
    }

    public void switchRight() {
        switchDrawer(Gravity.RIGHT);
    }

    public boolean isOpenRight() {
        return isOpen(Gravity.RIGHT);
    }

    private void open(int jihat) {
        if (check(jihat)) drawer.openDrawer(jihat);
    }

    private void close(int jihat) {
        if (check(jihat)) drawer.closeDrawer(jihat);
    }

    /**
     * The close runs later on the Handler built here, which is tied to the calling thread's
     * Looper. Calling this from a thread without a Looper fails.
     */
    private void close(final int _direction, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                close(_direction);
            }
        }, delay);
    }

    private void switchDrawer(int jihat) {
        // The else binds to the inner if, so after check passes this closes an open drawer and
        // opens a closed one.
        if (check(jihat)) if (isOpen(jihat)) close(jihat);
        else open(jihat);
    }

    private boolean isOpen(int jihat) {
        return check(jihat) && drawer.isDrawerOpen(jihat);
    }

    /**
     * Both sides must pass: a layout must exist and the side must be exactly LEFT or RIGHT. START,
     * END or a combined gravity is rejected.
     */
    private boolean check(int jihat) {
        return drawer != null && (jihat == Gravity.LEFT || jihat == Gravity.RIGHT);
    }
}
