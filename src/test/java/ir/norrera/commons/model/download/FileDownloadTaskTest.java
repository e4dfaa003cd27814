/*
 * Runs FileDownloadTask against a local HttpServer serving two files: /voice.mp3 honours a Range
 * header, and /whole.mp3 always returns the full 36-byte body with status 200. Each download test
 * first seeds a partial file (the target path plus DOWNLOAD_EXTENSION) holding the first ten
 * bytes, then creates and starts the task. awaitEnd polls the task's status until it leaves
 * Running. The tests check resuming from byte 10, getting the whole file once when the range is
 * ignored, and an unknown path ending Interrupted with no target file.
 */
package ir.norrera.commons.model.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;


import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	/**
	 * 10 digits plus 26 letters make a 36-byte body, so any wrong offset or duplication shows up
	 * in the byte comparison.
	 */
	private final byte[] body = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes();
	/**
	 * The list is thread-safe because server handler threads add to it while the test thread reads
	 * it.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; the backlog of 0 leaves the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/voice.mp3", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			// String.valueOf records "null" for a request that has no Range header.
			ranges.add(String.valueOf(range));
			// All non-digits are stripped, so "bytes=10-" gives 10; this reads only an open-ended
			// start offset.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			// A ranged request gets 206 and 36 - 10 = 26 bytes; a plain request gets 200 and all
			// 36.
			exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body, from, body.length - from);
			}
		});
		server.createContext("/whole.mp3", exchange -> {
			// This handler ignores any Range header and always sends the whole body.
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

	private String url(String path) {
		// The port is read back from the server because it was bound to port 0.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static void awaitEnd(DownloadTask task) throws InterruptedException {
		// The wait gives up after 20 seconds even if the task is still Running.
		long deadline = System.currentTimeMillis() + 20000;
		while ((task.getStatus().equals(DownloadStatus.Running)) && System.currentTimeMillis() < deadline)
			Thread.sleep(50);
		// The extra 100 ms gives the task time to finish its file work after the status changes.
		Thread.sleep(100);
	}

	/** Leaves the first 10 bytes of the file as a part download, then downloads it from the server. */
	private FileDownloadTask downloadOverTheFirstTenBytes(File target) throws Exception {
		// The partial file holds bytes 0 to 9, so a correct resume asks for bytes from offset 10.
		Files.write(new File(target.getPath() + FileDownloadTask.DOWNLOAD_EXTENSION).toPath(), Arrays.copyOf(body, 10));
		// The URL path is the target's file name, so the name chooses which server handler
		// answers.
		FileDownloadTask task = new FileDownloadTask(url("/" + target.getName()), target.getPath());
		task.create();
		task.start();
		awaitEnd(task);
		return task;
	}

	@Test
	public void aPartialFileIsResumedFromItsLength() throws Exception {
		File target = new File(folder.getRoot(), "voice.mp3");
		FileDownloadTask task = downloadOverTheFirstTenBytes(target);

		assertEquals(DownloadStatus.Completed, task.getStatus());
		// The last Range header sent must start at the partial file's length, 10.
		assertEquals("bytes=10-", ranges.get(ranges.size() - 1));
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aServerThatIgnoresTheRangeGivesTheFileOnceNotAppended() throws Exception {
		File target = new File(folder.getRoot(), "whole.mp3");
		FileDownloadTask task = downloadOverTheFirstTenBytes(target);

		assertEquals(DownloadStatus.Completed, task.getStatus());
		// The file must be exactly the 36-byte body, not the 10 seeded bytes followed by all 36.
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aFileTheServerDoesNotHaveInterruptsTheTask() throws Exception {
		File target = new File(folder.getRoot(), "missing.mp3");
		// No context is registered for /missing.mp3, so the server answers with an error status.
		FileDownloadTask task = new FileDownloadTask(url("/missing.mp3"), target.getPath());
		task.create();

		task.start();
		awaitEnd(task);

		assertEquals(DownloadStatus.Interrupted, task.getStatus());
		// A failed download must not leave the target file behind.
		assertFalse(target.exists());
	}
}
