/*
 * Dialog button handler that asks DataUpdateManager to update the "treasure" data package when the
 * user accepts TreasureActivity's update prompt.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import android.content.DialogInterface;

import ir.norrera.zaaer.commons.logic.update.DataUpdateManager;

class TreasureActivityUpdateClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        DataUpdateManager.getInstance().updateData("treasure");
    }
}
