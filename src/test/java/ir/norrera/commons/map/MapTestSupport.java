package ir.norrera.commons.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.norrera.commons.environment.ServerAddress;

import java.util.function.BooleanSupplier;

import replacement.MapRoutes;
import replacement.ReplacementServer;

/**
 * What the map tests share: one replacement server for the whole run (the services keep their
 * address in static fields) and waiting
 * for the background clients.
 */
public final class MapTestSupport {
	private static ReplacementServer server;

	private MapTestSupport() {
	}

	public static synchronized ReplacementServer server() throws Exception {
		if (server == null) server = ReplacementServer.start(0);
		System.setProperty(ServerAddress.PROPERTY, server.address());
		return server;
	}

	public static MapRoutes store() throws Exception {
		return MapRoutes.of(server());
	}

	/** Runs the main looper until the condition holds (the clients answer there). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
