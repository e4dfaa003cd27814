/*
 * Follows the offline map download from start to finish. PreviewFragmentDownload, hosted in a bare
 * FragmentActivity, starts a DownloadManager task. DownloadService then fetches a small zip from
 * the test server into OFFLINE_MAP_DESTINATION. Finally ZaaerDownloadListActivity shows the
 * finished task as one row, both when first built and after being recreated. tearDown deletes the
 * map file so no later test starts with a finished map.
 */
package ir.norrera.zaaer.download.ui;

import android.app.Application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.download.DownloadManager;
import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.model.download.DownloadStatus;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.download.R;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;
import replacement.ZaaerRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZaaerDownloadListActivityTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = ZaaerTestSupport.startServer();
		ZaaerTestSupport.initApplication();
	}

	@After
	public void tearDown() {
		server.stop();
		// Removes the downloaded map, which would otherwise still be there for the next test.
		new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION).delete();
	}

	@Test
	public void theOfflineMapDownloadedFromThePreviewPageShowsAsFinishedInTheList() throws Exception {
		// A real archive with one 2048-byte tile of zeros, served at the path the map download
		// fetches.
		byte[] map = zip("Mapnik/9/300/200.png.tile", new byte[2048]);
		ZaaerRoutes.of(server).putFile("/TrackingService/medium.zip", map);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist before the search
		// below.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PreviewFragmentDownload()).commitNow();

		// The first ImageView in the content tree is taken as the map's download button, so this
		// depends on the order of the preview layout.
		firstImageView(host.findViewById(android.R.id.content)).performClick();
		// the system starts the download service the manager asked for
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run a started service by itself, so the recorded intent is used to
		// build the service and drive startCommand.
		Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
		// The click created exactly one task, at index 0.
		final DownloadTask task = DownloadManager.getInstance().getTasks().get(0);
		// Waits for both conditions, so the byte comparison below reads a finished file.
		ZaaerTestSupport.idleUntil(() -> task.getStatus().equals(DownloadStatus.Completed)
				&& new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION).exists());

		// The stored file equals the served zip byte for byte, so the map archive is saved as it
		// is and not extracted.
		assertArrayEquals(map, Files.readAllBytes(new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION).toPath()));
		ZaaerDownloadListActivity list = Robolectric.buildActivity(ZaaerDownloadListActivity.class).setup().get();
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.downloadListLayout);
		assertEquals(1, rows.getChildCount());
		assertEquals(list.getString(R.string.download_map_title), ((TextView) rows.findViewById(R.id.productItemTitleTv)).getText().toString());
		assertEquals(list.getString(R.string.download_succeed), ((TextView) rows.findViewById(R.id.downloadStatusTextView)).getText().toString());
		assertEquals(list.getString(R.string.download_list), ((TextView) list.findViewById(R.id.toolbarTitle)).getText().toString());

		// Turned, the list is built again by the system, with the same one row.
		list = Robolectric.buildActivity(ZaaerDownloadListActivity.class).setup().recreate().get();
		rows = (LinearLayout) list.findViewById(R.id.downloadListLayout);
		assertEquals(1, rows.getChildCount());
		assertEquals(list.getString(R.string.download_succeed), ((TextView) rows.findViewById(R.id.downloadStatusTextView)).getText().toString());
	}

	/**
	 * Depth-first, in child order. Returns the first ImageView found, the view itself if it is
	 * one, or null if the tree holds none.
	 */
	private static ImageView firstImageView(View view) {
		if (view instanceof ImageView) return (ImageView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageView found = firstImageView(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * A single-entry archive. Closing the stream writes the central directory before the bytes are
	 * taken.
	 */
	private static byte[] zip(String entry, byte[] content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(content);
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
