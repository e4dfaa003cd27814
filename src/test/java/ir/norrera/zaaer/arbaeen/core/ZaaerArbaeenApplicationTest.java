/*
 * Checks that a handled exception reported through ACRA reaches the test crash-report server.
 * setUp starts the server and clears ACRA's static state by reflection, so that initAcra
 * configures it again for this server. The test then finds the service ACRA started for the
 * report, runs its intent synchronously with Robolectric and inspects the stored report.
 */
package ir.norrera.zaaer.arbaeen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.gson.JsonObject;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.lang.reflect.Field;
import java.util.List;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.CrashReportRoutes;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ZaaerArbaeenApplicationTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = ZaaerTestSupport.startServer();
		// a fresh process: ACRA sets itself up once per process, here as ArbaeenApplication.onCreate
		// does with this server as the address setting
		for (String name : new String[]{"mApplication", "configProxy", "errorReporterSingleton"}) {
			Field field = ACRA.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		ZaaerArbaeenApplication.initAcra(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aHandledCrashReportIsKeptByTheReportServer() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		ACRA.getErrorReporter().handleSilentException(new IllegalStateException("handled on purpose"));

		// the report goes out through the service ACRA starts, as the manifest declares it
		Intent started = shadowOf(application).getNextStartedService();
		// Other services may already have been started, so started intents are drained until one
		// belongs to the org.acra package; null means none did.
		while (started != null && !started.getComponent().getClassName().startsWith("org.acra."))
			started = shadowOf(application).getNextStartedService();
		assertNotNull(started);
		// The class is resolved through the package manager from the intent, so the test runs
		// whichever service the manifest declares for it.
		ResolveInfo service = application.getPackageManager().resolveService(started, 0);
		assertNotNull(service);
		// Robolectric does not run started services, so the intent is handed to the
		// IntentService's handler here, which sends the report.
		Robolectric.buildIntentService(Class.forName(service.serviceInfo.name).asSubclass(IntentService.class), started)
				.handleIntent();

		List<JsonObject> reports = CrashReportRoutes.of(server).reports();
		assertEquals(1, reports.size());
		assertTrue(reports.get(0).get("STACK_TRACE").getAsString().contains("handled on purpose"));
		// The server stores the report with its own REPORT_ID as the _id.
		assertEquals(reports.get(0).get("REPORT_ID").getAsString(), reports.get(0).get("_id").getAsString());
	}
}
