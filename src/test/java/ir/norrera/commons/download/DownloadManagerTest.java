/*
 * Checks a whole download. A local server serves 300 KB of seeded random bytes. A download manager
 * starts with no stored tasks, and a started DownloadService takes one file task. The test polls
 * until the task completes. It then compares the file with the served bytes, checks that the
 * partial file is gone and reads the stored status.
 */
package ir.norrera.commons.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.model.download.DownloadStatus;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private HttpServer server;
	private final byte[] body = new byte[300 * 1024];

	@Before
	public void setUp() throws Exception {
		ZaaerTestSupport.initApplication();
		// The fixed seed 7 gives the same bytes on every run.
		new Random(7).nextBytes(body);
		// Port 0 lets the system pick a free port, which is read back for the task's URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/maps/karbala.zip", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void anAddedTaskIsDownloadedByTheServiceIntoItsFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The subclass needs no UI class, and its loadTasks starts from an empty list, so only the
		// task added below is downloaded.
		DownloadManager.createInstance(new DownloadManager() {
			@Override
			public Class getUiClass() {
				return null;
			}

			@Override
			protected void loadTasks() {
				tasks = new ArrayList<DownloadTask>();
			}
		}, context);
		// The service must be running before a task is added, or nothing downloads it.
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

		File target = new File(context.getFilesDir(), "karbala.zip");
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/karbala.zip";
		// The size is in megabytes, the same unit the row shows as "MB", so 0.3 matches the 300 KB
		// body.
		FileDownloadTask task = new FileDownloadTask(url, target.getPath(), 0.3);
		task.setTitle("Karbala map");
		DownloadManager.getInstance().addTask(new AtomicReference<DownloadTask>(task));

		long deadline = System.currentTimeMillis() + 20000;
		// Polls every 50 ms for up to 20 seconds until the worker reports Completed.
		while (!DownloadStatus.Completed.equals(task.getStatus()) && System.currentTimeMillis() < deadline)
			Thread.sleep(50);
		Thread.sleep(100); // the worker renames the file right after announcing completion

		assertEquals(DownloadStatus.Completed, task.getStatus());
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
		// The download is written to the target path plus DOWNLOAD_EXTENSION, and that file must
		// be gone once it is renamed.
		assertFalse(new File(target.getPath() + FileDownloadTask.DOWNLOAD_EXTENSION).exists());
		// The stored row must also read Completed, so the status reaches the database and not only
		// the task object.
		assertEquals(DownloadStatus.Completed,
				CommonsDatabaseHelper.getInstance().getFileDownloadTaskDao().queryForAll().get(0).getStatus());
	}
}
