package ir.norrera.zaaer.commons.logic.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
	public void aPackageTheServerOffersIsDownloadedIntoTheDataFolder() throws Exception {
		byte[] treasure = "a new treasure package".getBytes(StandardCharsets.UTF_8);
		ZaaerRoutes.of(server).putDataPackage("treasure", treasure);

		DataUpdateManager.getInstance().checkJsonFile();
		assertTrue(DataUpdateManager.getInstance().isJsonUpdated());
		DataUpdateManager.getInstance().updateData("treasure");
		Robolectric.buildService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);

		final File downloaded = new File(ZaaerBaseApplication.DATA_PATH, "treasure");
		ZaaerTestSupport.idleUntil(downloaded::exists);
		assertArrayEquals(treasure, Files.readAllBytes(downloaded.toPath()));
	}

	@Test(expected = RuntimeException.class)
	public void aKeyTheServerDoesNotOfferIsRefused() {
		ZaaerRoutes.of(server).putDataPackage("treasure", new byte[]{1});
		DataUpdateManager.getInstance().checkJsonFile();
		DataUpdateManager.getInstance().updateData("holyPlace");
	}
}
