/*
 * Covers the My Maps list. saveMap writes a Map row directly through the map DAO, and
 * MyMapListActivity then shows it. Its edit button opens MyMapEditActivity, whose save renames the
 * map, and its show button moves an open TestMapActivity. firstTitle reads the title of the
 * adapter's first row. The second test checks that a map saved for zooms 10 to 13 is shown at zoom
 * 11.
 */
package ir.norrera.commons.map.ui.mymaps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.norrera.commons.map.MapTestSupport;
import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.downloadmap.MyMapEditActivity;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.model.map.MapBound;
import ir.norrera.commons.map.ui.TestMapActivity;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyMapListActivityTest {

	/**
	 * The row at position 0 is built from the adapter, so the list must hold at least one map.
	 */
	private static String firstTitle(MyMapListActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.myMapsListView);
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.mapTitleTv)).getText().toString();
	}

	/** Saves a map of the given zoom range whose bounds lie 0.05 degrees around its center. */
	private static void saveMap(String title, int latE6, int lonE6, int minZoom, int maxZoom) throws Exception {
		Map map = new Map();
		// extuid is derived from the title, so "Najaf" becomes "najaf-map".
		map.setExtuid(title.toLowerCase() + "-map");
		map.setTitle(title);
		map.setDescription("from zoom " + minZoom + " to " + maxZoom);
		// The center is converted from millionths of a degree, so 32000000 becomes 32.0.
		map.setCenter(new GeoLocation(latE6 / 1E6, lonE6 / 1E6));
		// Each edge lies 50000 millionths (0.05 degrees) from the center; for Najaf, latitudes
		// 32050000 and 31950000 and longitudes 44250000 and 44350000.
		map.setMapBound(new MapBound(latE6 + 50000, latE6 - 50000, lonE6 - 50000, lonE6 + 50000));
		map.setMinZoom(minZoom);
		map.setMaxZoom(maxZoom);
		CommonsMapDatabaseHelper.getInstance().getMapDao().create(map);
	}

	@Test
	public void aSavedMapShowsInMyMapsAndIsRenamed() throws Exception {
		ZaaerTestSupport.initApplication();
		saveMap("Najaf", 32000000, 44300000, 12, 13);

		ActivityController<MyMapListActivity> myMaps = Robolectric.buildActivity(MyMapListActivity.class).setup();
		assertEquals("Najaf", firstTitle(myMaps.get()));
		ListView list = (ListView) myMaps.get().findViewById(R.id.myMapsListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.editMapBtn).performClick();
		// The edit button starts the editor through the application, so the intent is taken from
		// there.
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyMapEditActivity editor = Robolectric.buildActivity(MyMapEditActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.bookMarkEditEt)).setText("Najaf old city");
		editor.findViewById(R.id.bookMarkEditSaveBtn).performClick();
		// Pause and resume make the list reload, so the renamed title appears in the first row.
		myMaps.pause().resume();

		assertEquals("Najaf old city", firstTitle(myMaps.get()));
	}

	@Test
	public void aSavedMapIsShownAtTheMiddleOfItsZoomRange() throws Exception {
		// The map screen needs MapTestSupport's server running before it is built.
		MapTestSupport.server();
		ZaaerTestSupport.initApplication();
		saveMap("Karbala", 32600000, 44000000, 10, 13);
		// The map screen is opened before the list, so the show button has a map to move.
		TestMapActivity mapScreen = Robolectric.buildActivity(TestMapActivity.class).setup().get();

		MyMapListActivity myMaps = Robolectric.buildActivity(MyMapListActivity.class).setup().get();
		ListView list = (ListView) myMaps.findViewById(R.id.myMapsListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.showMapBtn).performClick();

		// For zooms 10 to 13 the middle is (10 + 13) / 2 = 11.5; with integer division the map
		// opens at 11.
		assertEquals(11, mapScreen.mapView.getZoomLevel());
	}
}
