/*
 * Checks that the offline map extraction screen unpacks the downloaded map archive into the tiles
 * folder and then hands over to the map. The test writes an archive holding one tile and one entry
 * whose path climbs out of the target folder, starts the extraction screen and waits until it
 * starts another screen. It then checks the tile's bytes, that nothing was written beside the
 * tiles folder, that the archive was deleted and that the map was started with the extract flag
 * off.
 */
package ir.norrera.zaaer.map.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.solvotro.authentication.AuthTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapExtractionActivityTest {

	@Test
	public void downloadedMapIsExtractedIntoTheTilesAndTheMapOpens() throws Exception {
		File zip = new File(PreviewFragmentDownload.OFFLINE_MAP_DESTINATION);
		// The destination's folders may not exist yet, and FileOutputStream does not create them.
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("Mapnik/14/10234/6543.png"));
			out.write("tile".getBytes(StandardCharsets.UTF_8));
			// This entry's ".." path would resolve to the parent of the tiles folder; the
			// assertion below requires that it is not written there.
			out.putNextEntry(new ZipEntry("../outside.txt"));
			out.write("kept out".getBytes(StandardCharsets.UTF_8));
		}

		OfflineMapExtractionActivity extraction = Robolectric.buildActivity(OfflineMapExtractionActivity.class).setup().get();
		// Extraction finishes off the main thread, so the test polls until the next screen has
		// been started.
		AuthTestSupport.waitFor(() -> shadowOf(extraction).peekNextStartedActivity() != null);

		File tile = new File(ZaaerBaseApplication.TILES_PATH, "Mapnik/14/10234/6543.png");
		assertEquals("tile", new String(Files.readAllBytes(tile.toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(new File(ZaaerBaseApplication.TILES_PATH).getParentFile(), "outside.txt").exists());
		assertFalse(zip.exists());
		Intent map = shadowOf(extraction).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertFalse(map.getBooleanExtra(IntentKeys.KEY_EXTRACT_MAP, true));
		// Idling the main looper lets the screen run its finish call before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(extraction.isFinishing());
	}
}
