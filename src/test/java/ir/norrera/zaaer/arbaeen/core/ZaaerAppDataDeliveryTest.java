/*
 * Checks that ZaaerAppDataDelivery sends stored data to the test server when the app starts. Event
 * logs leave the local table once delivered, and a manually saved place is marked sent with its
 * photo uploaded. With no active network, nothing leaves and the logs stay. Each test starts from
 * a fresh install with a running server, an init and a finished preparation; a later start is
 * played by calling ZaaerArbaeenApplication.init and prepare again. deliverUntil steps the main
 * looper's clock while polling the database, so posted delivery work and background threads can
 * both progress.
 */
package ir.norrera.zaaer.arbaeen.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.MapRoutes;
import replacement.ReplacementServer;
import replacement.ZaaerRoutes;

@RunWith(RobolectricTestRunner.class)
public class ZaaerAppDataDeliveryTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		// startServer sets the server address property, so it runs before init and prepare for
		// deliveries to reach this server.
		server = ZaaerTestSupport.startServer();
		ZaaerTestSupport.initApplication();
		ZaaerTestSupport.prepare();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Counts event logs still waiting on the device; delivery removes a log once it has been sent,
	 * so zero means everything went out.
	 */
	private static long storedLogs() throws Exception {
		return CommonsDatabaseHelper.getInstance().getEventLogDao().countOf();
	}

	/**
	 * Advances the main looper's clock by 300 ms on each poll so delayed posts run. A query
	 * exception counts as not done yet rather than failing the wait. The wait ends after 20 s
	 * either way, and the assertions that follow report a timeout.
	 */
	private static void deliverUntil(Callable<Boolean> done) {
		ZaaerTestSupport.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			try {
				return done.call();
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void whatTheUserMadeReachesTheServerFromTheProgramsStart() throws Exception {
		// the start in setUp (init, then the preparation) delivers the startup log
		deliverUntil(() -> storedLogs() == 0);
		assertEquals(0, storedLogs());
		JsonObject startup = ZaaerRoutes.of(server).eventLogs().get(0);
		assertEquals("startup", startup.get("activity_name").getAsString());
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
				startup.getAsJsonObject("consumer_info").get("app_package").getAsString());

		// the user adds a place with a photo; the next start delivers both
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "place.jpg");
		Files.write(photo.toPath(), new byte[]{1, 2, 3});
		GeoLocationPOI location = new GeoLocationPOI();
		location.setLatitude(32.6);
		location.setLongitude(44.03);
		ZaaerPOITag tag = MapPoiDatabaseHelper.getInstance().getZaaerPOITagDao().queryForAll().get(0);
		// The last argument is the photo list: file URIs each followed by a comma, here a single
		// one.
		ZaaerPoiMgr.getInstance().savePoi(location, "My mokeb", "tea", tag, 4, Uri.fromFile(photo) + ",");
		ZaaerPOI place = PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryForEq("isManuallySaved", 1).get(0);

		// Calling init and prepare again plays a new program start, which is when the pending
		// place and photo are sent.
		ZaaerArbaeenApplication.init(RuntimeEnvironment.getApplication());
		ZaaerTestSupport.prepare();
		deliverUntil(() -> PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryForId(place.getExtuid()).isSent());

		assertTrue(PoiDatabaseHelper.getInstance().getZaaerPoiDao().queryForId(place.getExtuid()).isSent());
		assertArrayEquals(new byte[]{1, 2, 3}, ZaaerRoutes.of(server).uploads().values().iterator().next());
		JsonObject kept = MapRoutes.of(server).places().get(place.getExtuid());
		assertEquals("My mokeb", kept.get("name_en").getAsString());
		// The stored place's photo list holds a file address on the server rather than the local
		// file URI, so the upload finished before the place record went out.
		assertTrue(kept.getAsJsonArray("photo_list").get(0).getAsString().startsWith(server.address() + "/app/files/"));
	}

	@Test
	public void withoutANetworkNothingIsSentAndTheLogsStay() throws Exception {
		deliverUntil(() -> storedLogs() == 0);
		int sent = ZaaerRoutes.of(server).eventLogs().size();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active NetworkInfo, the device reads as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		// the next start, offline: its startup log stays on the phone
		ZaaerArbaeenApplication.init(RuntimeEnvironment.getApplication());
		ZaaerTestSupport.prepare();
		// A fixed two seconds of looper time is used because there is no condition to wait for:
		// the test checks that nothing happens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue(storedLogs() > 0);
		assertEquals(sent, ZaaerRoutes.of(server).eventLogs().size());
	}
}
