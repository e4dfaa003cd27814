/*
 * Retrofit interface for the bookmark endpoint; the void return with a Callback makes each call
 * asynchronous.
 */
package ir.norrera.commons.map.api.bookmark;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface IBookmarkServiceRahad {

    @PUT("/rahad/api/bookmark/add")
    void createPoint(@Body Bookmark obj, Callback<GeneralResponse> response);
}
