/*
 * Retrofit interface; the void return and trailing Callback make the GET asynchronous.
 */
package ir.norrera.friendstracking.api.friend.getFriendList;

import retrofit.Callback;
import retrofit.http.GET;

interface IGetBaseSelectorService {
    @GET("/api/friend/my_friends")
    void getFriendList(Callback<GetFriendListResponse> callback);
}
