/*
 * Looks up a DrawerLayout in an activity once, at construction, and lets callers toggle or query
 * its left and right drawers. Every operation goes through canHandleDrawer, so when the lookup
 * found nothing or the gravity is not Gravity.LEFT or Gravity.RIGHT, actions do nothing and
 * queries return false. closeDrawer is package-visible so DrawerCloseTask can reach it.
 */
package net.belnetro.helper.simple.elements.dynamic;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

public class DrawerManager {

    private DrawerLayout drawerLayout;


    public DrawerManager(Activity context, int drawerLayoutResId) {

        /* Grab reference to the drawerLayout parent */
        this.drawerLayout = (DrawerLayout) context.findViewById(drawerLayoutResId);
    }

    public void toggleLeftDrawer() {
        toggleDrawer(Gravity.LEFT);
    }

    public boolean isLeftDrawerOpen() {
        return isDrawerOpen(Gravity.LEFT);
    }

    public void toggleRightDrawer() {
        toggleDrawer(Gravity.RIGHT);
    }

    public boolean isRightDrawerOpen() {
        return isDrawerOpen(Gravity.RIGHT);
    }


    /* Generic drawer handling methods */

    private void openDrawer(int drawerGravity) {

        if (canHandleDrawer(drawerGravity)) {
            drawerLayout.openDrawer(drawerGravity);
        }
    }

    final void closeDrawer(int drawerGravity) {

        if (canHandleDrawer(drawerGravity)) {
            drawerLayout.closeDrawer(drawerGravity);
        }
    }

    private void toggleDrawer(int drawerGravity) {

        if (canHandleDrawer(drawerGravity)) {

            // Any exception raised by the layout while toggling is swallowed and never reaches the
            // caller.
            try {

                if (isDrawerOpen(drawerGravity)) {
                    closeDrawer(drawerGravity);
                } else {
                    openDrawer(drawerGravity);
                }

            } catch (Exception e) {
                /* ignored */
            }
        }
    }

    private boolean isDrawerOpen(int drawerGravity) {
        return canHandleDrawer(drawerGravity) && drawerLayout.isDrawerOpen(drawerGravity);
    }

    private boolean canHandleDrawer(int drawerGravity) {
        // Only the absolute LEFT and RIGHT gravities pass; Gravity.START or END are rejected even
        // where they resolve to the same side.
        return drawerLayout != null && (drawerGravity == Gravity.LEFT || drawerGravity == Gravity.RIGHT);
    }

}
