/*
 * Retrofit interface declaring two GET calls relative to the base URL, each returning an untyped
 * body.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsApi {

    @GET("api.php")
    Call<List<Object>> getHomeAds();

    @GET("adCheck.php")
    Call<Object> getAdCheck();
}
