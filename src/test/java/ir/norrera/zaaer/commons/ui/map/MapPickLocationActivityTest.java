/*
 * Checks MapPickLocationActivity. It is started with a latitude and longitude under the IntentKeys
 * extras, and pressing accept should finish it with RESULT_OK and the map centre under the same
 * keys. Because the map is never moved, the centre it returns should be the point it was given.
 */
package ir.norrera.zaaer.commons.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.R;
import ir.norrera.zaaer.commons.ui.IntentKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MapPickLocationActivityTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = ZaaerTestSupport.startServer();
		ZaaerTestSupport.initApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void acceptingReturnsThePointTheMapIsCenteredOn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapPickLocationActivity.class)
				.putExtra(IntentKeys.KEY_LAT, 32.6160).putExtra(IntentKeys.KEY_LON, 44.0249);
		MapPickLocationActivity activity = Robolectric.buildActivity(MapPickLocationActivity.class, intent).setup().get();

		activity.findViewById(R.id.acceptButton).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The 0.01 tolerance accepts a centre that comes back slightly off the point given. For
		// example, 32.6160 passes for any value from 32.606 to 32.626, while the default 0 fails.
		assertEquals(32.6160, result.getDoubleExtra(IntentKeys.KEY_LAT, 0), 0.01);
		assertEquals(44.0249, result.getDoubleExtra(IntentKeys.KEY_LON, 0), 0.01);
	}
}
