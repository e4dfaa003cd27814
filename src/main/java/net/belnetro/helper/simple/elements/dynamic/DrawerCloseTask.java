/*
 * Runnable that passes drawerIndex to drawerManager.closeDrawer, so it only acts when drawerIndex
 * holds Gravity.LEFT or Gravity.RIGHT.
 */
package net.belnetro.helper.simple.elements.dynamic;

class DrawerCloseTask implements Runnable {

    int drawerIndex;
    DrawerManager drawerManager;

    @Override
    public void run() {
        drawerManager.closeDrawer(drawerIndex);
    }
}
