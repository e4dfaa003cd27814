/*
 * Replaces the inherited internet-settings dialog with NetworkPopUpActivity, and makes the
 * parent's wifiSettingPage and gprsSettingPage calls public.
 */
package ir.norrera.zaaer.commons.utils;

import android.content.Context;
import android.content.Intent;

import ir.norrera.commons.util.NetworkUtil;
import ir.norrera.zaaer.commons.ui.NetworkPopUpActivity;

public class ZaaerNetworkUtil extends NetworkUtil {

	public ZaaerNetworkUtil(Context context) {
		super(context);
	}

	@Override
	protected void createINTERNETSettingDialog() {
		Intent intent = new Intent(context, NetworkPopUpActivity.class);
		// Needed because the stored context need not be an activity.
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
