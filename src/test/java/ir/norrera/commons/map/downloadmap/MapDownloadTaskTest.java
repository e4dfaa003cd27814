/*
 * Runs one offline-map download end to end under Robolectric. A ReplacementServer is started and
 * its address is published through the ServerAddress system property. A MapDownloadTask for a
 * small box around Najaf is then queued on DownloadService, and the test polls until the task
 * reports Completed and exactly one Map row exists. It then stops the server and opens
 * TestMapActivity, so the zoom-13 tile covering 32.0, 44.3 can only come from device storage.
 * savedMaps reads the map table that both the wait and the assertions use.
 */
package ir.norrera.commons.map.downloadmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.Environment;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.map.MapTestSupport;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.ui.TestMapActivity;
import ir.norrera.commons.map.util.GoogleMapTileSourceBase;
import ir.norrera.commons.model.download.DownloadStatus;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.BoundingBoxE6;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MapDownloadTaskTest {

	private static List<Map> savedMaps() {
		try {
			return CommonsMapDatabaseHelper.getInstance().getMapDao().queryForAll();
		} catch (SQLException e) {
			// SQLException is checked, so it is wrapped in an unchecked exception to let savedMaps
			// be called inside the waitFor lambda.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void anOfflineMapIsDownloadedTileByTileSavedAndShownFromStorage() throws Exception {
		ReplacementServer server = ReplacementServer.start(0);
		// The property is set before the application and the download service are created, so they
		// can see the local server's address.
		System.setProperty(ServerAddress.PROPERTY, server.address());
		ZaaerTestSupport.initApplication();
		// The osmdroid order is north, east, south, west: a 0.1-degree square from 31.95 to 32.05
		// north and 44.25 to 44.35 east, which contains the point 32.0, 44.3 used below.
		BoundingBoxE6 najaf = new BoundingBoxE6(32.05, 44.35, 31.95, 44.25);
		DownloadService.createInstance(RuntimeEnvironment.getApplication(), null, null);
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		// The task covers zoom levels 12 to 13; the saved map must report 13 as its maximum zoom.
		MapDownloadTask task = new MapDownloadTask(najaf, 12, 13, "Najaf", "from zoom 12 to 13");

		DownloadService.addTask(new AtomicReference<DownloadTask>(task));
		// Both conditions are polled together, so the assertions below run only once the task
		// status and the stored row agree.
		MapTestSupport.waitFor(() -> DownloadStatus.Completed.equals(task.getStatus()) && savedMaps().size() == 1);

		List<Map> maps = savedMaps();
		assertEquals("Najaf", maps.get(0).getTitle());
		assertEquals(13, maps.get(0).getMaxZoom());
		GoogleMapTileSourceBase source = new GoogleMapTileSourceBase(0, 20);
		// Converts 32.0, 44.3 at zoom 13 into tile x and y with a Google tile source spanning
		// zooms 0 to 20, giving the tile that must have been downloaded.
		Point corner = new CacheManagerUtil(null, source).getMapTileFromCoordinates(32.0, 44.3, 13);
		// The server is stopped before the map screen opens, so any tile that appears must be read
		// from storage rather than fetched.
		server.stop();
		// External storage is reported as mounted so the map's tile provider can look for stored
		// tiles there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MapTileProviderBase tiles = Robolectric.buildActivity(TestMapActivity.class).setup().get().mapView.getTileProvider();
		MapTile tile = new MapTile(13, corner.x, corner.y);
		// getMapTile returns null until the provider has loaded the tile, so the test polls
		// instead of asserting once.
		MapTestSupport.waitFor(() -> tiles.getMapTile(tile) != null);
	}
}
