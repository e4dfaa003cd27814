package ir.norrera.zaaer.arbaeen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;
import replacement.ZaaerRoutes;

@RunWith(RobolectricTestRunner.class)
public class ZaaerAppDataDeliveryTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = ZaaerTestSupport.startServer();
		ZaaerTestSupport.initApplication();
		ZaaerTestSupport.prepare();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static long storedLogs() throws Exception {
		return CommonsDatabaseHelper.getInstance().getEventLogDao().countOf();
	}

	@Test
	public void theStartupLogReachesTheServerAndLeavesThePhone() throws Exception {
		assertTrue(storedLogs() > 0);

		ZaaerAppDataDelivery.sendData();
		ZaaerTestSupport.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			try {
				return storedLogs() == 0;
			} catch (Exception e) {
				return false;
			}
		});

		assertEquals(0, storedLogs());
		JsonObject startup = ZaaerRoutes.of(server).eventLogs().get(0);
		assertEquals("startup", startup.get("activity_name").getAsString());
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
				startup.getAsJsonObject("consumer_info").get("app_package").getAsString());
	}

	@Test
	public void withoutANetworkNothingIsSentAndTheLogsStay() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		long before = storedLogs();

		ZaaerAppDataDelivery.sendData();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(before, storedLogs());
		assertTrue(ZaaerRoutes.of(server).eventLogs().isEmpty());
	}
}
