/*
 * Checks DataUpdateManager. Its checkJsonFile reads which data packages the server offers and at
 * what version, and updateData installs one of them. setUp starts the test server, initialises the
 * application and runs prepare, so the bundled data is in place before any update. Each test
 * publishes a treasure package on the server through ZaaerRoutes before calling checkJsonFile. The
 * tests cover the path from the offer dialog through DownloadService to a reopened
 * TreasureActivity, a package that fails to unzip, and a key the server does not offer.
 */
package ir.norrera.zaaer.commons.logic.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import replacement.ReplacementServer;
import replacement.ZaaerRoutes;

@RunWith(RobolectricTestRunner.class)
public class DataUpdateManagerTest {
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

	@Test
	public void aNewerTreasurePackageIsOfferedDownloadedExtractedAndShown() throws Exception {
		// The server now offers treasure at version 2. checkJsonFile runs before the activity
		// opens, so the offer is already known when TreasureActivity starts.
		ZaaerRoutes.of(server).putDataPackage("treasure", 2, treasurePackage());
		DataUpdateManager.getInstance().checkJsonFile();

		TreasureActivity activity = Robolectric.buildActivity(TreasureActivity.class).setup().get();
		// Opening TreasureActivity shows the offer as an AlertDialog. Its positive button asks for
		// DownloadService to be started.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Robolectric only records started services; it does not run them. So the test builds
		// DownloadService from the recorded intent and drives startCommand itself.
		Robolectric.buildService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("treasure", Context.MODE_PRIVATE);
		// The "version" preference reaching 2 marks that the download and extraction are both
		// done. The 0 passed to getLong is only the default used before any version is stored.
		ZaaerTestSupport.idleUntil(() -> preferences.getLong("version", 0) == 2);
		// Closing the first activity means the next one is built from the newly extracted files.
		activity.onBackPressed();

		TreasureActivity again = Robolectric.buildActivity(TreasureActivity.class).setup().get();
		ViewPager pager = (ViewPager) again.findViewById(R.id.viewpager);
		List<CharSequence> titles = new ArrayList<>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i));
		// The title list is the failure message, so a failing run shows which pages were actually
		// there.
		assertTrue(titles.toString(), titles.contains("New chants"));
		// A successful extraction deletes the downloaded treasure.zip.
		assertFalse(new File(ZaaerBaseApplication.DATA_PATH, "treasure.zip").exists());
		// The latest dialog is still the first offer, so reopening the activity at version 2 does
		// not offer the same package again.
		assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aTreasurePackageThatDoesNotUnzipStaysAndIsNotTakenForTheNewVersion() throws Exception {
		// The first 200 bytes of a valid package, cut short, so it cannot unzip.
		byte[] broken = Arrays.copyOf(treasurePackage(), 200);
		ZaaerRoutes.of(server).putDataPackage("treasure", 2, broken);
		DataUpdateManager.getInstance().checkJsonFile();
		File zip = new File(ZaaerBaseApplication.DATA_PATH, "treasure.zip");
		// Puts the cut bytes at treasure.zip under DATA_PATH, the same file the first test sees
		// removed after a good extraction.
		Files.write(zip.toPath(), broken);
		// AsyncTask background work now runs on the calling thread, so the extraction is done by
		// the time updateData returns. Idling the main looper then delivers whatever it posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		DataUpdateManager.getInstance().updateData("treasure");
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(zip.exists());
		// The version stays at the default 0, so the failed package is not recorded as version 2.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("treasure", Context.MODE_PRIVATE).getLong("version", 0));
	}

	/**
	 * The server offers only "treasure", so asking updateData for "holyPlace" has to throw.
	 */
	@Test(expected = RuntimeException.class)
	public void aKeyTheServerDoesNotOfferIsRefused() {
		ZaaerRoutes.of(server).putDataPackage("treasure", 1, new byte[]{1});
		DataUpdateManager.getInstance().checkJsonFile();
		DataUpdateManager.getInstance().updateData("holyPlace");
	}

	/** The bundled treasure with its chants renamed "New chants", zipped as the data folder holds it. */
	private static byte[] treasurePackage() throws IOException {
		// Entry names are made relative to src/main/data, for example
		// "entities/treasure/nava/info.json", which matches the layout the app reads under
		// DATA_PATH.
		Path data = Paths.get("src/main/data");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> files = Files.walk(data.resolve("entities/treasure"))) {
			// Casting the method reference to Iterable lets the stream drive a plain for loop.
			// That way the IOException from Files.readAllBytes can propagate, which a lambda body
			// could not do.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				String name = data.relativize(file).toString();
				String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
				zip.putNextEntry(new ZipEntry(name));
				// Only the nava info.json is changed. The quoted "Chants" is replaced, so the page
				// title becomes "New chants" while unquoted text is left alone.
				zip.write((name.equals("entities/treasure/nava/info.json") ? text.replace("\"Chants\"", "\"New chants\"") : text)
						.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Closing the ZipOutputStream at the end of the try block writes the central directory, so
		// the bytes returned here form a complete archive.
		return out.toByteArray();
	}
}
