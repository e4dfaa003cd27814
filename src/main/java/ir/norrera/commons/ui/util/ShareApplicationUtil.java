/*
 * Offers an APK file to other apps through a send chooser; the lazily created singleton holds no
 * state.
 */
package ir.norrera.commons.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sends the installed application package to another app chosen by the user.
 */
public class ShareApplicationUtil {
	private static ShareApplicationUtil instance;

	public static ShareApplicationUtil getInstance() {
		if (instance == null)
			instance = new ShareApplicationUtil();
		return instance;
	}

	public void shareApk(Activity activity, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/vnd.android.package-archive");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(apkPath)));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
