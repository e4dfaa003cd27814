/*
 * Checks the treasure screens: the tabbed list, opening a text item, the empty-data case, a text
 * screen being recreated, and downloading and playing a voice item. setUp copies every file under
 * src/main/data into the application's data folder and drops the treasure manager singleton so it
 * reads those files again. The download test also starts a local replacement server and the
 * download service, waits for the file and for the screen's update, then registers the file with
 * Robolectric's media player and starts the song service so playback can begin.
 */
package ir.norrera.zaaer.treasure.ui.treasure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import ir.norrera.audioplayer.service.SongService;
import ir.norrera.commons.download.DownloadService;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.treasure.R;
import ir.norrera.zaaer.treasure.logic.multimedia.MediaManager;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.model.treasure.TreasureMgr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TreasureActivityTest {

	@Before
	public void setUp() throws IOException {
		ZaaerBaseApplication.context = RuntimeEnvironment.getApplication();
		Path from = Paths.get("src/main/data");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// The copy keeps each file's path relative to src/main/data, so the data folder
				// mirrors the source tree.
				Path to = Paths.get(ZaaerBaseApplication.DATA_PATH).resolve(from.relativize(file).toString());
				Files.createDirectories(to.getParent());
				Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		TreasureMgr.destroyInstance();
	}

	@After
	public void tearDown() {
	}

	@Test
	public void aTreasureItemOpensAsText() {
		TreasureActivity activity = Robolectric.buildActivity(TreasureActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Five tabs, with the one titled "Prayers" selected when the screen opens.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("Prayers", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

		View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
		ListView list = (ListView) page.findViewById(R.id.treasureTabListView);
		// Clicking the first row of the selected tab's list opens its item in the text viewer,
		// which the following lines check.
		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TreasureTextViewActivity.class.getName(), next.getComponent().getClassName());
		TreasureTextViewActivity text = Robolectric.buildActivity(TreasureTextViewActivity.class, next).setup().get();
		assertEquals(FileManager.getHtmlUri(text, "ziyarat-arbaeen.html"),
				shadowOf((WebView) text.findViewById(R.id.htmlWebView)).getLastLoadedUrl());
	}

	@Test
	public void anEmptyTreasureFolderClosesTheScreen() throws IOException {
		Path dir = Paths.get(ZaaerBaseApplication.DATA_PATH, "entities", "treasure");
		Path aside = dir.resolveSibling("treasure-aside");
		// The treasure folder is moved aside so the screen finds no data and finishes itself.
		Files.move(dir, aside);
		try {
			TreasureActivity activity = Robolectric.buildActivity(TreasureActivity.class).setup().get();
			assertTrue(activity.isFinishing());
		} finally {
			// The folder is moved back even if the assertion fails, so the copied data stays
			// complete.
			Files.move(aside, dir);
		}
	}

	@Test
	public void aTextItemKeepsOneProgressBarWhenTheScreenTurns() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreasureTextViewActivity.class)
				.putExtra("treasure", "doa").putExtra("index", 0);
		ActivityController<TreasureTextViewActivity> controller = Robolectric.buildActivity(TreasureTextViewActivity.class, intent).setup();
		// recreate() rebuilds the screen as on rotation; one child in the progress container means
		// the progress bar was not added a second time.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.mediaProgressFragment)).getChildCount());
	}

	@Test
	public void aVoiceItemDownloadsAndPlays() throws Exception {
		ReplacementServer server = ZaaerTestSupport.startServer();
		try {
			ZaaerTestSupport.initApplication();
			ZaaerTestSupport.prepare();
			// The download service has to be running before the download menu item is clicked.
			Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
			// Opened from the treasure screen, whose first tab holds an item without a file.
			Robolectric.buildActivity(TreasureActivity.class).setup();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreasureVoiceViewActivity.class)
					.putExtra("treasure", "nava").putExtra("index", 0);
			TreasureVoiceViewActivity activity = Robolectric.buildActivity(TreasureVoiceViewActivity.class, intent).setup().get();
			TreasureItemJson item = TreasureItemMgr.getInstance().getTreasureItemList(activity, "nava").get(0);

			shadowOf(activity).clickMenuItem(R.id.action_download);
			File file = MediaManager.getInstance().downloadedFile(item);
			MenuItem download = ((Toolbar) activity.findViewById(R.id.appBar)).getMenu().findItem(R.id.action_download);
			// The file is renamed before the completion reaches the screen, so wait for both.
			for (int i = 0; i < 400 && (!file.exists() || download.isVisible()); i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The downloaded bytes must equal the server's stub file for this item.
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/replacement/media/nava-1.mp3")), Files.readAllBytes(file.toPath()));
			assertFalse(download.isVisible());

			activity.findViewById(R.id.playImageView).performClick();
			// The media player needs a duration for this path before playback is prepared; 240000
			// ms is registered with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(240000, 0));
			// The song service is started after the play click, and the looper is then idled so it
			// can act on the request.
			ServiceController<SongService> song = Robolectric.buildService(SongService.class).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();

			assertTrue(MediaManager.getInstance().isPlaying(item));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.pauseImageView).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.playImageView).getVisibility());
			// The service is destroyed here, and the server is stopped in finally even when an
			// assertion fails.
			song.destroy();
		} finally {
			server.stop();
		}
	}
}
