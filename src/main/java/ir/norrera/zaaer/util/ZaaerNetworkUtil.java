/*
 * Extends the shared NetworkUtil so its internet-settings prompt opens NetworkPopUpActivity, and
 * exposes the base Wi-Fi and GPRS settings pages as public methods.
 */
package ir.norrera.zaaer.util;

import android.content.Context;
import android.content.Intent;

import ir.norrera.commons.util.NetworkUtil;
import ir.norrera.zaaer.ui.NetworkPopUpActivity;

public class ZaaerNetworkUtil extends NetworkUtil {

	public ZaaerNetworkUtil(Context context) {
		super(context);
	}

	@Override
	protected void createINTERNETSettingDialog() {
		Intent intent = new Intent(context, NetworkPopUpActivity.class);
		// Needed because the stored context may not be an Activity, and starting an activity from
		// such a context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void showWifiSetting() {
		wifiSettingPage();
	}

	public void showGprsSetting() {
		gprsSettingPage();
	}
}
