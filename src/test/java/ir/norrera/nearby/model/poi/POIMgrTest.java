/*
 * Stores three places through POIMgr.addOrUpdatePOI after a fresh application start and
 * preparation. nearbySearch, given a point, tag names and a radius, must return only the place
 * that carries the mosque tag and lies within the radius.
 */
package ir.norrera.nearby.model.poi;

import static org.junit.Assert.assertEquals;

import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.nearby.core.db.NearbyDataBaseHelper;
import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class POIMgrTest {

	private static PoiTag tag(long id, String name) throws Exception {
		PoiTag tag = new PoiTag();
		tag.setId(id);
		tag.setName(name);
		tag.setNameGoogle(name);
		tag.setNameOsm(name);
		// The tags are written to the database here, before any place that lists them is added.
		NearbyDataBaseHelper.getInstance().getPOITagDao().create(tag);
		return tag;
	}

	private static void add(String id, double lat, double lon, PoiTag tag) throws Exception {
		POIMgr.addOrUpdatePOI(new GeoLocationPOI(lat, lon), "Place " + id, POIMgr.PROVIDER_GOOGLE, id, "Najaf",
				Arrays.asList(tag), null, null, null, 4, null, null, null);
	}

	@Test
	public void aNearbySearchFindsTheStoredPlacesWithTheTagAroundThePoint() throws Exception {
		ZaaerTestSupport.initApplication();
		ZaaerTestSupport.prepare();
		PoiTag mosque = tag(1, "mosque");
		PoiTag hotel = tag(2, "hotel");
		add("near", 32.6160, 44.0326, mosque);
		add("far", 32.7000, 44.0326, mosque);
		add("hotel", 32.6162, 44.0327, hotel);

		List<String> found = new ArrayList<String>();
		for (Poi poi : POIMgr.nearbySearch(new GeoLocation(32.6161, 44.0326), Arrays.asList("mosque"), 1000)) found.add(poi.getExtuid());

		// The far place is about 9 km north, 0.084 degrees of latitude away, and the hotel has the
		// other tag. The result id is the provider prefix google_ joined to the external id passed
		// to add.
		assertEquals(Arrays.asList("google_near"), found);
	}
}
