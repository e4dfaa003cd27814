/*
 * Checks ZaaerPrepareManager.prepare, the start-up step that fills the POI database and extracts
 * the bundled data package under DATA_PATH before it calls its listener. setUp starts the test
 * server and initialises the application for each test, and tearDown stops that server. The first
 * test reads the database counts from inside the listener. The backpack test opens
 * BackpackActivity straight away and checks the items it lists. The last test hands prepare a
 * package cut to 200 bytes through a wrapped Context, checks that the listener is still called,
 * and then checks that a later prepare extracts the whole package.
 */
package ir.norrera.zaaer.arbaeen.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.arbaeen.core.db.helper.PoiDatabaseHelper;
import ir.norrera.zaaer.arbaeen.core.db.helper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListView;

import ir.norrera.zaaer.arbaeen.R;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.prejourney.ui.backpack.BackpackActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ZaaerPrepareManagerTest {
	/**
	 * Each test gets its own server: setUp starts it and tearDown stops it.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = ZaaerTestSupport.startServer();
		ZaaerTestSupport.initApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theDatabasesAndTheDataPackageAreReadyWhenTheListenerIsCalled() throws Exception {
		// Both counters start at -1, a value no count can take, so the wait below can tell
		// "listener not called yet" apart from an empty table.
		final AtomicLong tagsAtCallback = new AtomicLong(-1);
		final AtomicLong poisAtCallback = new AtomicLong(-1);
		// The counts are read inside the listener, so the assertions check what was ready at the
		// moment prepare reported completion, not what work finished afterwards.
		ZaaerPrepareManager.prepare(RuntimeEnvironment.getApplication(), () -> {
			try {
				tagsAtCallback.set(PoiDatabaseHelper.getInstance().getZaaerPOITagDao().countOf());
				poisAtCallback.set(PoiDatabaseHelper.getInstance().getZaaerPoiDao().countOf());
			} catch (java.sql.SQLException e) {
				// The listener lambda cannot throw the checked SQLException, so it is rethrown
				// unchecked and fails the test.
				throw new AssertionError(e);
			}
		});
		// poisAtCallback is set after tagsAtCallback, so once it is 0 or more both values have
		// been recorded.
		ZaaerTestSupport.idleUntil(() -> poisAtCallback.get() >= 0);

		assertEquals(10, tagsAtCallback.get());
		assertEquals(5, poisAtCallback.get());
		// The article and entities folders exist only once the data package has been extracted.
		assertTrue(new File(ZaaerBaseApplication.DATA_PATH, "article").isDirectory());
		assertTrue(new File(ZaaerBaseApplication.DATA_PATH, "entities").isDirectory());
		// the main database was copied by init before: its initial properties are there
		assertEquals("9", ZaaerDatabaseHelper.getInstance().getAppPropertyDao().queryForId("lastZoom").getValue());
	}

	@Test
	public void theBackpackOpensWithTheInitialItemsOfTheBundledDatabase() {
		BackpackActivity activity = Robolectric.buildActivity(BackpackActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.backpackListView);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Passport", ((BackPackItem) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void aBrokenDataPackageStillLetsTheAppStart() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final Resources real = app.getResources();
		// the data package cut short in its second entry
		final byte[] broken = Arrays.copyOf(real.openRawResource(R.raw.data).readAllBytes(), 200);
		// The article and entities folders exist only once the data package has been extracted.
		final Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return id == R.raw.data ? new ByteArrayInputStream(broken) : real.openRawResource(id);
			}
		};
		final AtomicBoolean finished = new AtomicBoolean();

		// The wrapper passes every call to the real application except getResources, so prepare
		// reads the cut package while everything else works as usual.
		ZaaerPrepareManager.prepare(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return resources;
			}
		}, () -> finished.set(true));
		// Returns once the listener has run. A prepare that gave up on the broken package without
		// calling back would not get past this point.
		ZaaerTestSupport.idleUntil(finished::get);

		assertTrue(finished.get());
		// The database still holds the same 5 POIs as in the first test, so a broken package does
		// not stop the database step.
		assertEquals(5, PoiDatabaseHelper.getInstance().getZaaerPoiDao().countOf());
		assertFalse(new File(ZaaerBaseApplication.DATA_PATH, "entities/treasure/doa/info.json").exists());

		// the next start extracts the package again
		ZaaerTestSupport.prepare();
		// The second prepare reads the real resource and now the file is present, so the earlier
		// failed extraction does not keep the next start from extracting.
		assertTrue(new File(ZaaerBaseApplication.DATA_PATH, "entities/treasure/doa/info.json").exists());
	}
}
