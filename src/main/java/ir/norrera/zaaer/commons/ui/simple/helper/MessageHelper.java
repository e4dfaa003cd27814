/*
 * Holds only a private static Toast slot, which starts out null.
 */
package ir.norrera.zaaer.commons.ui.simple.helper;

import android.widget.Toast;

public class MessageHelper {

	private static Toast endToast = null;
}
