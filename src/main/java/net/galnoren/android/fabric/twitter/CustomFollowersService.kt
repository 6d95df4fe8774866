/*
 * Retrofit calls that page through a user's followers, as bare ids or as full profiles. The user
 * is named by user_id or screen_name, and a null one of either is left out of the query.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomFollowersService {

    // Each FriendIdsPage carries a next_cursor that is passed back here as cursor to fetch the
    // following page.
    @GET("1.1/followers/ids.json")
    fun ids(@Query("user_id") userId: Long?,
            @Query("screen_name") screenName: String?,
            @Query("cursor") cursor: Long?,
            @Query("stringify_ids") stringifyIds: Boolean?,
            @Query("count") count: Int?): Call<FriendIdsPage>

    @GET("1.1/followers/list.json")
    fun list(@Query("user_id") userId: Long?,
             @Query("screen_name") screenName: String?,
             @Query("cursor") cursor: Long?,
             @Query("count") count: Int?,
             @Query("skip_status") skipStatus: Boolean?,
             @Query("include_user_entities") includeUserEntities: Boolean?): Call<UserCursorPage>
}
