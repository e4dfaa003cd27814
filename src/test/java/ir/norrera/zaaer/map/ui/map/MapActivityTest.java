/*
 * Drives the map screen under Robolectric with a fixed set of places, and checks the side menu,
 * tag browsing, name search, search history and bookmarking. start() resets the shared singletons,
 * stores the last map view and writes three places with their tag links into the places database.
 * Each test then opens the map with openMap() and plays out the child screens itself: it clicks
 * the control, builds the screen from the intent the map started, and hands that screen's result
 * back through answer(). Tests that search must let search() run before answer(), because answer()
 * consumes the started intent that search() only peeks at.
 */
package ir.norrera.zaaer.map.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.map.R;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;
import ir.norrera.zaaer.map.model.appproperty.ZaaerAppPropertyMgr;
import ir.norrera.zaaer.map.model.poi.ZaaerPOI;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITag;
import ir.norrera.zaaer.map.model.poi.ZaaerPOITagZaaerPoi;
import ir.norrera.zaaer.map.model.poi.ZaaerPoiMgr;
import ir.norrera.zaaer.map.ui.IntentKeys;
import ir.norrera.zaaer.map.ui.bookmark.ZaaerBookmarkListActivity;
import ir.norrera.zaaer.map.ui.search.POITagsPopUpActivity;
import ir.norrera.zaaer.map.ui.search.SearchActivity;
import ir.norrera.zaaer.map.ui.slidinguppanel.SlidingUpPanelLayout.PanelState;
import ir.norrera.zaaer.map.ui.slidinguppanel.ZaaerSlidingUpPanel;
import ir.solvotro.authentication.AuthTestSupport;
import net.belnetro.helper.simple.helper.LanguageHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	@Before
	public void start() throws Exception {
		// Authentication and application setup come first, because the database managers used
		// below are reached through them.
		AuthTestSupport.initApp();
		ZaaerTestSupport.initApplication();
		ZaaerTestSupport.prepare();
		// The application's location helper, made for this test's application.
		Field gps = GPSTrackUtil.class.getDeclaredField("instance");
		// The location singleton is cleared through reflection so getInstance builds a fresh one
		// bound to this run's application rather than reusing one from an earlier test.
		gps.setAccessible(true);
		gps.set(null, null);
		GPSTrackUtil.getInstance(RuntimeEnvironment.getApplication());
		// The help tour has been seen.
		RuntimeEnvironment.getApplication().getSharedPreferences("ir.norrera.zaaer.help", Context.MODE_PRIVATE)
				.edit().putInt("mapMenuShown", 1).commit();

		// Where the map was last left, as the application's first data sets it.
		ZaaerAppPropertyMgr.getInstance().setLastCenterGeoPoint(new GeoPoint(32.61, 44.02));
		// The centre and zoom are where the map opens; zoom 14 lies above each place's minimum
		// display zoom of 1, so all three places may be drawn.
		ZaaerAppPropertyMgr.getInstance().setLastZoom(14);

		// Places under two of the shipped tags (mosque, health centre).
		ZaaerPOITag mosques = ZaaerPoiMgr.getInstance().queryForId(3002L);
		ZaaerPOITag clinics = ZaaerPoiMgr.getInstance().queryForId(3008L);
		poi("مسجد الزهرا", 32.616, 44.024, mosques);
		poi("مسجد امام", 32.605, 44.031, mosques);
		// The mosque tag ends up with two places and the clinic tag with one, which gives the
		// marker counts the tests expect.
		poi("درمانگاه سنگک", 32.611, 44.020, clinics);
	}

	/**
	 * Writes one place and also the join row that links it to its tag; without the join row the
	 * place would carry a main tag but would have no entry in the tag-to-place table.
	 */
	private static void poi(String name, double lat, double lon, ZaaerPOITag tag) throws Exception {
		ZaaerPOI poi = new ZaaerPOI();
		// The name doubles as the external id, so each name used here must be unique.
		poi.setExtuid(name);
		poi.setName(name);
		poi.setLocation(new GeoLocationPOI(lat, lon));
		poi.setMainZaaerTag(tag);
		poi.setMinDisplayZoom(1);
		MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().create(poi);
		ZaaerPOITagZaaerPoi link = new ZaaerPOITagZaaerPoi();
		link.setPoi(poi);
		link.setPOITag(tag);
		MapPoiDatabaseHelper.getInstance().getZaaerPOITagZaaerPoiDao().create(link);
	}

	private static MapActivity openMap() {
		// The extract-map extra is false, the same value the offline extraction screen passes when
		// it starts the map.
		return Robolectric.buildActivity(MapActivity.class, new Intent().putExtra(IntentKeys.KEY_EXTRACT_MAP, false)).setup().get();
	}

	/** Answers the screen the map started for a result with what that screen returned. */
	private static void answer(MapActivity map, Activity screen) {
		ShadowActivity shadow = shadowOf(screen);
		// getNextStartedActivityForResult removes the started intent from the queue, so call this
		// once for each screen the map opened.
		shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
	}

	private static List<Marker> markers(MapActivity map) {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : map.mapView.getOverlays())
			if (overlay instanceof Marker) markers.add((Marker) overlay);
		return markers;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the search screen the map opened: types the text and searches. */
	private static SearchActivity search(MapActivity map, String text) {
		map.findViewById(R.id.mapActivitySearchTextView).performClick();
		// peekNext leaves the intent queued, so answer() can still take it afterwards.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(map).peekNextStartedActivityForResult().intent).setup().get();
		((EditText) search.findViewById(R.id.searchEditText)).setText(text);
		// A null view is passed because the click handler does not use the view in these tests.
		search.searchOnClick(null);
		return search;
	}

	/** Steps the drawer's slide, which runs on drawing frames that Robolectric does not draw. */
	private static void slide(DrawerLayout drawer) {
		for (int i = 0; i < 50; i++) {
			// Fifty steps of 20 ms advance the main looper by one second in total, enough for the
			// drawer to settle open or closed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	/** The menu button opens the side menu on the language's side and Back closes it. */
	private static void menuOpensAndBackClosesIt() {
		MapActivity map = openMap();
		DrawerLayout drawer = (DrawerLayout) map.findViewById(R.id.drawer_layout);
		View menu = map.findViewById(R.id.slide_menu);

		map.findViewById(R.id.mapFakeMenuLayout).performClick();
		slide(drawer);
		assertTrue(drawer.isDrawerOpen(menu));

		// Back must close the open drawer rather than finish the screen, which the final
		// isFinishing check confirms.
		map.onBackPressed();
		slide(drawer);
		assertFalse(drawer.isDrawerOpen(menu));
		assertFalse(map.isFinishing());
	}

	@Test
	public void theMenuOpensAndClosesInEnglish() {
		LanguageHelper.setLanguage(RuntimeEnvironment.getApplication(), 2);
		// The same menu check runs again after the language is changed, so the drawer is tested on
		// both the English and the Farsi layout side.
		menuOpensAndBackClosesIt();
	}

	@Test
	public void theMenuOpensAndClosesInFarsi() {
		menuOpensAndBackClosesIt();
	}

	@Test
	public void placesOfATagShowOnTheMapAndInTheList() {
		MapActivity map = openMap();

		map.findViewById(R.id.poiesTextView).performClick();
		POITagsPopUpActivity tags = Robolectric.buildActivity(POITagsPopUpActivity.class, shadowOf(map).peekNextStartedActivityForResult().intent).setup().get();
		GridView grid = (GridView) tags.findViewById(R.id.gridView);
		// The grid holds one cell for each tag shown on the picker, nine in all.
		assertEquals(9, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.text).performClick();
		answer(map, tags);

		// Choosing a tag puts one marker on the map for each place under it, lists the same places
		// in the results list and expands the results panel.
		assertEquals(2, markers(map).size());
		ListView results = (ListView) map.findViewById(R.id.searchModeListView);
		assertEquals(2, results.getAdapter().getCount());
		assertEquals(PanelState.EXPANDED, ((ZaaerSlidingUpPanel) map.findViewById(R.id.slidinglayoutSearch)).getPanelState());
	}

	@Test
	public void searchFindsAPlaceByNameAndRemembersTheSearch() {
		MapActivity map = openMap();

		SearchActivity search = search(map, "سنگک");
		assertTrue(search.isFinishing());
		answer(map, search);

		assertEquals(1, markers(map).size());
		// The place header joins the name and the main tag's title with " - ".
		assertEquals("درمانگاه سنگک - مرکز درمانی", text(map, R.id.placeNameTextView));
		// A single hit opens the place panel collapsed rather than the results list.
		assertEquals(PanelState.COLLAPSED, ((ZaaerSlidingUpPanel) map.findViewById(R.id.slidinglayoutPoi)).getPanelState());

		// The next search screen lists the last searches.
		map.findViewById(R.id.mapActivitySearchTextView).performClick();
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class, shadowOf(map).peekNextStartedActivityForResult().intent).setup().get();
		ListView history = (ListView) again.findViewById(R.id.autoCompleteListView);
		// One row of history is left by the single search made above.
		assertEquals(1, history.getAdapter().getCount());
	}

	@Test
	public void aPlaceWithoutATagShowsItsDetail() throws Exception {
		// This place is stored without a main tag or join row, so it is found only by its name.
		ZaaerPOI untagged = new ZaaerPOI();
		untagged.setExtuid("حسینیه کربلا");
		untagged.setName("حسینیه کربلا");
		untagged.setLocation(new GeoLocationPOI(32.613, 44.026));
		untagged.setMinDisplayZoom(1);
		MapPoiDatabaseHelper.getInstance().getZaaerPoiDao().create(untagged);
		MapActivity map = openMap();

		answer(map, search(map, "حسینیه"));

		assertEquals("حسینیه کربلا", text(map, R.id.placeNameTextView));
		// An untagged place shows an empty description rather than failing.
		assertEquals("", text(map, R.id.placeTozihatTextView));
	}

	@Test
	public void searchForAnUnknownPlaceSaysNothingWasFound() {
		MapActivity map = openMap();

		answer(map, search(map, "کتابخانه"));

		assertEquals(0, markers(map).size());
		// A search with no hits leaves the map without markers and shows the not-found toast.
		assertEquals(map.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchNeedsThreeLetters() {
		MapActivity map = openMap();

		SearchActivity search = search(map, "نا");

		// Two letters are too few: the search screen stays open and only a toast is shown.
		assertFalse(search.isFinishing());
		assertEquals(search.getString(R.string.search_length_not_enought), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookmarkedPlaceShowsInTheBookmarksAndIsRemoved() throws Exception {
		MapActivity map = openMap();
		answer(map, search(map, "سنگک"));

		// Clicking the empty bookmark icon stores the shown place as a bookmark under the place's
		// name.
		map.findViewById(R.id.poiDetailBookmarkEmptyImageView).performClick();
		List<Bookmark> saved = CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForAll();
		assertEquals(1, saved.size());
		assertEquals("درمانگاه سنگک", saved.get(0).getName());
		ZaaerBookmarkListActivity list = Robolectric.buildActivity(ZaaerBookmarkListActivity.class).setup().get();
		// The looper is idled so the bookmark list, filled after setup, has its rows before they
		// are counted.
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) list.findViewById(R.id.bookMarkList);
		assertEquals(1, rows.getAdapter().getCount());

		map.findViewById(R.id.poiDetailBookmarkFullImageView).performClick();
		// Removing the bookmark marks the stored row as deleted rather than deleting it, and the
		// empty icon shows again.
		assertTrue(CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForAll().get(0).isDeleted());
		assertEquals(View.VISIBLE, map.findViewById(R.id.poiDetailBookmarkEmptyImageView).getVisibility());
	}
}
