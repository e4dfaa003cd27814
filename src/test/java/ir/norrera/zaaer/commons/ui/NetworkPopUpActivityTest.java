/*
 * Checks that with no active network ZaaerNetworkUtil.isConnectingToInternet returns false and
 * starts NetworkPopUpActivity. It also checks that the pop-up's OK button opens the Wi-Fi settings
 * and finishes the pop-up.
 */
package ir.norrera.zaaer.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import ir.norrera.zaaer.commons.R;
import ir.norrera.zaaer.commons.utils.ZaaerNetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkPopUpActivityTest {

	@Test
	public void withoutANetworkThePopUpOffersTheWifiSettings() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active NetworkInfo is how the Robolectric connectivity shadow reports that there
		// is no network at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertFalse(new ZaaerNetworkUtil(app).isConnectingToInternet());

		// The pop-up intent is started by the isConnectingToInternet call itself. The application
		// shadow records it.
		Intent popUp = shadowOf(app).getNextStartedActivity();
		assertEquals(NetworkPopUpActivity.class.getName(), popUp.getComponent().getClassName());
		// The pop-up is built from the very intent the utility sent, so any extras it carries
		// reach the activity.
		NetworkPopUpActivity activity = Robolectric.buildActivity(NetworkPopUpActivity.class, popUp).setup().get();
		activity.findViewById(R.id.okBtn).performClick();
		// The Wi-Fi settings intent is started by the pop-up, so it is read from the activity's
		// shadow rather than the application's.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}
