/*
 * Declares a Retrofit YouTube Data API search call whose parsed VideoModel response is delivered
 * as an RxJava Observable.
 */
package com.renvolix.trapmix.inters;

import com.renvolix.trapmix.models.VideoModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetDataVideo {

    /**
     * The first parameter fills the part query.
     */
    @GET("youtube/v3/search")
    Observable<VideoModel> getVideos(
            @Query("part") String key
            , @Query("maxResults") String maxResults
            , @Query("q") String keyword
            , @Query("type") String type
            , @Query("key") String developerKey
    );
}
