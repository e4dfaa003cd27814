/*
 * Retrofit interface with one asynchronous PUT of a bookmark request body to the add path,
 * answered through a callback.
 */
package ir.norrera.commons.map.api.bookmark;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface IAddBookmarkService {
    @PUT("/api/bookmark/add")
    void createPoint(@Body AddBookmarkRequest request, Callback<GeneralResponse> callback);
}
