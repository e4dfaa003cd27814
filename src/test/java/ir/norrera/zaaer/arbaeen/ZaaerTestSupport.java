package ir.norrera.zaaer.arbaeen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.zaaer.arbaeen.core.ZaaerAppDataDelivery;
import ir.norrera.zaaer.arbaeen.core.ZaaerArbaeenApplication;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.arbaeen.core.db.helper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.arbaeen.logic.ZaaerPrepareManager;
import ir.norrera.zaaer.commons.logic.update.DataUpdateManager;
import ir.norrera.zaaer.download.logic.ZaaerDownloadManager;

import net.belnetro.helper.simple.helper.Helper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * Test set-up of the zaaer core as ArbaeenApplication and SplashScreen wire it: the replacement
 * server as the address setting, ZaaerArbaeenApplication.init, then ZaaerPrepareManager.prepare.
 */
public final class ZaaerTestSupport {
	private ZaaerTestSupport() {
	}

	public static ReplacementServer startServer() throws IOException {
		ReplacementServer server = ReplacementServer.start(0);
		System.setProperty(ServerAddress.PROPERTY, server.address());
		return server;
	}

	/** A fresh install, then what ArbaeenApplication.onCreate does for the zaaer core, its singletons and the delivery flag made anew. */
	public static void initApplication() throws Exception {
		ZaaerArbaeenApplication.context = RuntimeEnvironment.getApplication();
		for (Class<?> type : new Class<?>[]{ZaaerDatabaseHelper.class, PoiDatabaseHelper.class, ZaaerDownloadManager.class, DataUpdateManager.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Field sending = ZaaerAppDataDelivery.class.getDeclaredField("isSendingData");
		sending.setAccessible(true);
		sending.set(null, false);
		// a fresh install: no files of an earlier test, no databases yet
		deleteTree(new File(ZaaerArbaeenApplication.APP_PATH));
		new File(ZaaerDatabaseHelper.DATABASE_NAME).delete();
		new File(PoiDatabaseHelper.DATABASE_NAME).delete();
		Helper.init(RuntimeEnvironment.getApplication());
		ZaaerArbaeenApplication.init(RuntimeEnvironment.getApplication());
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) deleteTree(child);
		}
		file.delete();
	}

	/** Runs ZaaerPrepareManager.prepare and waits for its callback. */
	public static void prepare() {
		final AtomicBoolean finished = new AtomicBoolean();
		ZaaerPrepareManager.prepare(RuntimeEnvironment.getApplication(), () -> finished.set(true));
		idleUntil(finished::get);
	}

	/** Runs the main looper (and lets background work go on) until the condition holds, 20 s at most. */
	public static void idleUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
