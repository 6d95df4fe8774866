/*
 * Retrofit call for tweet search. q is required, while a null count, since_id or max_id is left
 * out of the URL.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomSearchService {

    @GET("1.1/search/tweets.json")
    fun tweets(@Query("tweet_mode") tweetMode: String?,
               @Query("q") query: String,
               @Query("count") count: Int?,
               @Query("since_id") sinceId: Long?,
               @Query("max_id") maxId: Long?): Call<SearchResult>
}
