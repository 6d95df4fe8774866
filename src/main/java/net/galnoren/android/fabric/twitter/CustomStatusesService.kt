/*
 * Retrofit calls for single tweets, timelines and tweet actions. Reads are GETs whose null filters
 * are dropped from the query, and the timelines share count, since_id and max_id for paging.
 * Writes are form POSTs, and retweet, unretweet and destroy put the tweet id in the path with only
 * trim_user in the body. Each method returns an unexecuted Call that the caller must run.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomStatusesService {

    // id is the only required query value, and the rest are sent only when non-null.
    @GET("1.1/statuses/show.json")
    fun show(@Query("tweet_mode") tweetMode: String?,
             @Query("id") id: Long,
             @Query("trim_user") trimUser: Boolean?,
             @Query("include_my_retweet") includeMyRetweet: Boolean?,
             @Query("include_entities") includeEntities: Boolean?): Call<Tweet>

    // ids is a single string, so several tweet ids must already be joined into one value by the
    // caller.
    @GET("1.1/statuses/lookup.json")
    fun lookup(@Query("tweet_mode") tweetMode: String?,
               @Query("id") ids: String,
               @Query("include_entities") includeEntities: Boolean?): Call<List<Tweet>>

    @GET("1.1/statuses/home_timeline.json")
    fun homeTimeline(@Query("tweet_mode") tweetMode: String?,
                     @Query("count") count: Int?,
                     @Query("since_id") sinceId: Long?,
                     @Query("max_id") maxId: Long?): Call<List<Tweet>>

    @GET("1.1/statuses/mentions_timeline.json")
    fun mentionsTimeline(@Query("tweet_mode") tweetMode: String?,
                         @Query("count") count: Int?,
                         @Query("since_id") sinceId: Long?,
                         @Query("max_id") maxId: Long?): Call<List<Tweet>>

    // userId and screenName are both optional here, and a null one is omitted.
    @GET("1.1/statuses/user_timeline.json")
    fun userTimeline(@Query("tweet_mode") tweetMode: String?,
                     @Query("user_id") userId: Long?,
                     @Query("screen_name") screenName: String?,
                     @Query("count") count: Int?,
                     @Query("since_id") sinceId: Long?,
                     @Query("max_id") maxId: Long?): Call<List<Tweet>>

    // The id fills the path segment, so it is not repeated as a query parameter.
    @GET("1.1/statuses/retweets/{id}.json")
    fun retweets(@Path("id") id: Long,
                 @Query("tweet_mode") tweetMode: String?,
                 @Query("count") count: Int?): Call<List<Tweet>>

    /**
     * The status arrives already URL-encoded by the caller, so it is sent as given.
     */
    @FormUrlEncoded
    @POST("1.1/statuses/update.json")
    fun update(@Field(value = "status", encoded = true) status: String,
               @Field("in_reply_to_status_id") inReplyToStatusId: Long?,
               @Field("possibly_sensitive") possiblySensitive: Boolean?,
               @Field("lat") latitude: Double?,
               @Field("long") longitude: Double?,
               @Field("place_id") placeId: String?,
               @Field("display_coordinates") displayCoordinates: Boolean?,
               @Field("trim_user") trimUser: Boolean?,
               @Field("media_ids") mediaIds: String?,
               @Field("attachment_url") attachmentUrl: String?): Call<Tweet>

    // The tweet id goes into the path, and trim_user, when non-null, is the only form field.
    @FormUrlEncoded
    @POST("1.1/statuses/retweet/{id}.json")
    fun retweet(@Path("id") id: Long, @Field("trim_user") trimUser: Boolean?): Call<Tweet>

    @FormUrlEncoded
    @POST("1.1/statuses/unretweet/{id}.json")
    fun unretweet(@Path("id") id: Long, @Field("trim_user") trimUser: Boolean?): Call<Tweet>

    // Same shape as retweet and unretweet, posting to the destroy path.
    @FormUrlEncoded
    @POST("1.1/statuses/destroy/{id}.json")
    fun destroy(@Path("id") id: Long, @Field("trim_user") trimUser: Boolean?): Call<Tweet>
}
