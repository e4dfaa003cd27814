/*
 * Sends one bookmark to the server asynchronously. Each call builds a Retrofit adapter for the
 * configured endpoint and issues a PUT, and the outcome is delivered to the caller's callback.
 */
package ir.norrera.commons.map.api.bookmark;

import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.RestAdapter;

public class BookmarkService {
	private static final String RAHAD_API_URL = ServerAddress.of("http://203.0.113.10:8054");

	public static void sendBookmark(Bookmark bkm, Callback<GeneralResponse> callback) {
			RestAdapter command = new RestAdapter.Builder().setEndpoint(RAHAD_API_URL).build();
			IBookmarkServiceRahad bookmarkService = command.create(IBookmarkServiceRahad.class);
			bookmarkService.createPoint(bkm, callback);
	}

	
}
