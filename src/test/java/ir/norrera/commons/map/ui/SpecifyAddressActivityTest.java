/*
 * Drives SpecifyAddressActivity's address search against a TestMapActivity that setUp opens before
 * each test. find fills the city and street fields and clicks the search button. A place added to
 * MapTestSupport's store must end up as a Marker titled "addressOVerlay" on the map screen once
 * the search activity finishes. An unknown address leaves the activity open with the nothing_found
 * toast, and empty fields get make_correct_address straight away.
 */
package ir.norrera.commons.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import ir.norrera.commons.map.MapTestSupport;
import ir.norrera.commons.map.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecifyAddressActivityTest {
	private TestMapActivity map;

	@Before
	public void setUp() throws Exception {
		MapTestSupport.server();
		// The map screen is built first so that a found address has a map on which to be marked.
		map = Robolectric.buildActivity(TestMapActivity.class).setup().get();
	}

	private SpecifyAddressActivity find(String city, String street) {
		// The intent carries the "showOnMap" action along with the explicit class.
		Intent intent = new Intent("showOnMap").setClass(RuntimeEnvironment.getApplication(), SpecifyAddressActivity.class);
		SpecifyAddressActivity activity = Robolectric.buildActivity(SpecifyAddressActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.cityEt)).setText(city);
		((EditText) activity.findViewById(R.id.streetEt)).setText(street);
		activity.findViewById(R.id.findAddressBtn).performClick();
		return activity;
	}

	@Test
	public void anAddressFoundByNameIsMarkedOnTheMap() throws Exception {
		// The stored place sits at 32.0, 45.0, which are the coordinates the marker must carry.
		MapTestSupport.store().addPlace("حرم امام علی", "Imam Ali Shrine", 32.0, 45.0, "Najaf, Imam Ali Shrine", new long[0]);

		SpecifyAddressActivity activity = find("Najaf", "Imam Ali Shrine");

		// The search answers asynchronously, and the activity finishing is the sign that its
		// result has been delivered.
		MapTestSupport.waitFor(activity::isFinishing);
		Marker marker = null;
		for (Overlay overlay : map.mapView.getOverlays()) {
			// The last Marker with the address title is kept; if none exists, marker stays null
			// and the assertion below fails.
			if (overlay instanceof Marker && "addressOVerlay".equals(((Marker) overlay).getTitle())) marker = (Marker) overlay;
		}
		// A tolerance of 1e-6 degrees allows for coordinate conversion.
		assertEquals(32.0, marker.getPosition().getLatitude(), 1e-6);
		assertEquals(45.0, marker.getPosition().getLongitude(), 1e-6);
	}

	@Test
	public void anAddressNobodyKnowsIsReportedAsNothingFound() throws Exception {
		SpecifyAddressActivity activity = find("Nowhere", "No street");

		// Any toast ends the wait, because the answer arrives asynchronously.
		MapTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void anEmptyAddressIsNotSearched() throws Exception {
		SpecifyAddressActivity activity = find("", "");

		// No wait is needed: the toast is checked right after the click, so empty input is
		// rejected before any search runs.
		assertEquals(activity.getString(R.string.make_correct_address), ShadowToast.getTextOfLatestToast());
	}
}
