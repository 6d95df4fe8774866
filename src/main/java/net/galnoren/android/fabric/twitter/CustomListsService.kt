/*
 * Retrofit calls that fetch a user's lists and the tweets of one list.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomListsService {

    @GET("1.1/lists/list.json")
    fun list(@Query("user_id") userId: Long?,
             @Query("screen_name") screenName: String?,
             @Query("reverse") reverse: Boolean?): Call<List<UserList>>

    // listId is the only non-null parameter, so it is always sent, while since_id and max_id bound
    // the page.
    @GET("1.1/lists/statuses.json")
    fun statuses(@Query("tweet_mode") tweetMode: String?,
                 @Query("list_id") listId: Long,
                 @Query("count") count: Int?,
                 @Query("since_id") sinceId: Long?,
                 @Query("max_id") maxId: Long?): Call<List<Tweet>>
}
