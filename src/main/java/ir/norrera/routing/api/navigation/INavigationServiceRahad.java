/*
 * A Retrofit interface with one asynchronous PUT that uploads a Navigation as the JSON request
 * body.
 */
package ir.norrera.routing.api.navigation;

import ir.norrera.commons.api.GeneralResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

interface INavigationServiceRahad {
    @PUT(value = "/rahad/api/route/add")
    void createPoint(@Body Navigation navigation, Callback<GeneralResponse> callback);
}
