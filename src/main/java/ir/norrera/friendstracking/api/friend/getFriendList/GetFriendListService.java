/*
 * Starts an asynchronous friend-list GET through a Retrofit proxy of this package's interface; the
 * outcome reaches the caller only through the callback passed in.
 */
package ir.norrera.friendstracking.api.friend.getFriendList;

import com.squareup.okhttp.Interceptor;

import ir.norrera.commons.api.RestAdapterFactory;

import retrofit.Callback;
import retrofit.RestAdapter;

public class GetFriendListService {

    public static void getFriendList(Callback<GetFriendListResponse> callback, String token, String url, Interceptor interceptor) {
        // A new adapter is built on every call from the token, base URL and interceptor given, so
        // nothing is cached between requests.
        RestAdapter restAdapter = RestAdapterFactory.getInstance().createRestAdapter(token, url, interceptor);
        IGetBaseSelectorService baseSelectorService = restAdapter.create(IGetBaseSelectorService.class);
        baseSelectorService.getFriendList(callback);
    }
}
