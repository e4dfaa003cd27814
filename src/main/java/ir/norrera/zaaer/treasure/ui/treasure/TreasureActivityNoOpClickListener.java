/*
 * Dialog button handler that does nothing, so pressing No only dismisses the update prompt.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import android.content.DialogInterface;

class TreasureActivityNoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {}
}
