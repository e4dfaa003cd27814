/*
 * Checks the map screen's GPS button when the GPS provider is enabled but has no fix. The test
 * starts MapTestSupport's server, enables the provider on the shadow LocationManager, and creates
 * GPSTrackUtil. A click must then show the gps_not_found toast and leave the location overlay
 * disabled.
 */
package ir.norrera.commons.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import ir.norrera.commons.map.MapTestSupport;
import ir.norrera.commons.map.R;
import ir.norrera.commons.map.util.GPSTrackUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseMapActivityTest {

	@Test
	public void withoutALocationFixTheGpsButtonSaysSoAndShowsNoDot() throws Exception {
		MapTestSupport.server();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPSTrackUtil is created after the provider is enabled and before the activity is built,
		// so the map screen starts with it in place.
		GPSTrackUtil.getInstance(app);
		TestMapActivity map = Robolectric.buildActivity(TestMapActivity.class).setup().get();

		// The click handler is called directly with a null view, since the button view itself is
		// not needed.
		map.gpsOnClick(null);

		assertEquals(app.getString(R.string.gps_not_found), ShadowToast.getTextOfLatestToast());
		assertFalse(map.myLocationOverlay.isEnabled());
	}
}
