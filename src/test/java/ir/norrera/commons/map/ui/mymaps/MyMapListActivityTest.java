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

	private static String firstTitle(MyMapListActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.myMapsListView);
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.mapTitleTv)).getText().toString();
	}

	@Test
	public void aSavedMapShowsInMyMapsAndIsRenamed() throws Exception {
		ZaaerTestSupport.initApplication();
		Map map = new Map();
		map.setExtuid("najaf-map");
		map.setTitle("Najaf");
		map.setDescription("from zoom 12 to 13");
		map.setCenter(new GeoLocation(32.0, 44.3));
		map.setMapBound(new MapBound(32050000, 31950000, 44250000, 44350000));
		map.setMinZoom(12);
		map.setMaxZoom(13);
		CommonsMapDatabaseHelper.getInstance().getMapDao().create(map);

		ActivityController<MyMapListActivity> myMaps = Robolectric.buildActivity(MyMapListActivity.class).setup();
		assertEquals("Najaf", firstTitle(myMaps.get()));
		ListView list = (ListView) myMaps.get().findViewById(R.id.myMapsListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.editMapBtn).performClick();
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MyMapEditActivity editor = Robolectric.buildActivity(MyMapEditActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.bookMarkEditEt)).setText("Najaf old city");
		editor.findViewById(R.id.bookMarkEditSaveBtn).performClick();
		myMaps.pause().resume();

		assertEquals("Najaf old city", firstTitle(myMaps.get()));
	}

	@Test
	public void aSavedMapIsShownAtTheMiddleOfItsZoomRange() throws Exception {
		MapTestSupport.server();
		ZaaerTestSupport.initApplication();
		Map map = new Map();
		map.setExtuid("karbala-map");
		map.setTitle("Karbala");
		map.setDescription("from zoom 10 to 13");
		map.setCenter(new GeoLocation(32.6, 44.0));
		map.setMapBound(new MapBound(32650000, 32550000, 43950000, 44050000));
		map.setMinZoom(10);
		map.setMaxZoom(13);
		CommonsMapDatabaseHelper.getInstance().getMapDao().create(map);
		TestMapActivity mapScreen = Robolectric.buildActivity(TestMapActivity.class).setup().get();

		MyMapListActivity myMaps = Robolectric.buildActivity(MyMapListActivity.class).setup().get();
		ListView list = (ListView) myMaps.findViewById(R.id.myMapsListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.showMapBtn).performClick();

		assertEquals(11, mapScreen.mapView.getZoomLevel());
	}
}
