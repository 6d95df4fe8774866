/*
 * Retrofit calls that read the relationship between two users and follow or unfollow one. Each
 * user may be given by id or by screen name, and null arguments are dropped from the request.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomFriendshipService {

    @GET("1.1/friendships/show.json")
    fun show(@Query("source_id") sourceId: Long?,
             @Query("source_screen_name") sourceScreenName: String?,
             @Query("target_id") targetId: Long?,
             @Query("target_screen_name") targetScreenName: String?): Call<RelationshipResponse>

    // This is a form POST, so screen_name, user_id and follow travel in the body rather than the
    // URL.
    @FormUrlEncoded
    @POST("1.1/friendships/create.json")
    fun create(@Field("screen_name") screenName: String?,
               @Field("user_id") userId: Long?,
               @Field("follow") follow: Boolean?): Call<UserProfile>

    @FormUrlEncoded
    @POST("1.1/friendships/destroy.json")
    fun destroy(@Field("screen_name") screenName: String?,
                @Field("user_id") userId: Long?): Call<UserProfile>
}
