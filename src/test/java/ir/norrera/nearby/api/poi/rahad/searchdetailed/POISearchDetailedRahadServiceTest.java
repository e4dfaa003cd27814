/*
 * Seeds three places into the MapRoutes data of the test server. It checks that
 * POISearchDetailedRahadService returns, by gid, only the place that carries the requested tag and
 * lies within the radius of the point. search turns the asynchronous Retrofit callback into a list
 * of gids by holding the response in an AtomicReference and waiting on it.
 */
package ir.norrera.nearby.api.poi.rahad.searchdetailed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.norrera.commons.map.MapTestSupport;
import ir.norrera.nearby.api.poi.rahad.POIRahad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.MapRoutes;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class POISearchDetailedRahadServiceTest {

	private static List<String> search(double lat, double lon, double radius, long tag) throws Exception {
		AtomicReference<POISearchDetailedRahadResponse> answer = new AtomicReference<POISearchDetailedRahadResponse>();
		POISearchDetailedRahadService.getDetailedPOIes(new POISearchDetailedRahadRequest(lat, lon, radius, tag),
				new Callback<POISearchDetailedRahadResponse>() {
					@Override
					public void success(POISearchDetailedRahadResponse response, Response raw) {
						answer.set(response);
					}

					@Override
					public void failure(RetrofitError error) {
						throw error;
					}
				});
		// The answer may arrive on another thread; the AtomicReference makes the write visible to
		// this polling thread.
		MapTestSupport.waitFor(() -> answer.get() != null);
		assertTrue(answer.get().isSuccess());
		List<String> gids = new ArrayList<String>();
		for (POIRahad place : answer.get().getOriginalResponse().getPoints()) gids.add(place.getGid());
		return gids;
	}

	@Test
	public void aDetailedSearchFindsThePlacesWithTheTagNearThePoint() throws Exception {
		MapRoutes store = MapTestSupport.store();
		String near = store.addPlace("موکب الزهرا", "Mokeb Al-Zahra", 31.5001, 44.5001, "Najaf road", new long[]{2031});
		store.addPlace("موکب دور", "Far mokeb", 31.6, 44.6, "Najaf road", new long[]{2031});
		store.addPlace("هتل", "Hotel", 31.5002, 44.5002, "Najaf road", new long[]{2098});

		// The far place is roughly 14 km from the point, well beyond the 1000 radius. The hotel
		// lies close by but has tag 2098, so only the near place matches.
		assertEquals(Arrays.asList(near), search(31.5, 44.5, 1000, 2031L));
	}

}
