/*
 * Retrofit calls that like or unlike a tweet and page through liked tweets. tweet_mode rides in
 * the query string even on the two form POSTs.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomFavoritesService {

    @FormUrlEncoded
    @POST("1.1/favorites/create.json")
    fun create(@Query("tweet_mode") tweetMode: String?,
               @Field("id") id: Long,
               @Field("include_entities") includeEntities: Boolean?): Call<Tweet>

    @FormUrlEncoded
    @POST("1.1/favorites/destroy.json")
    fun destroy(@Query("tweet_mode") tweetMode: String?,
                @Field("id") id: Long,
                @Field("include_entities") includeEntities: Boolean?): Call<Tweet>

    // Any null argument is omitted from the query string, so a call may set only count and one
    // bounding id.
    @GET("1.1/favorites/list.json")
    fun list(@Query("tweet_mode") tweetMode: String?,
             @Query("user_id") userId: Long?,
             @Query("count") count: Int?,
             @Query("since_id") sinceId: Long?,
             @Query("max_id") maxId: Long?): Call<List<Tweet>>
}
