/*
 * Retrofit call fetching one user's profile by user_id or screen_name, with a null argument left
 * out of the query.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomUsersService {

    @GET("1.1/users/show.json")
    fun show(@Query("user_id") userId: Long?,
             @Query("screen_name") screenName: String?,
             @Query("include_entities") includeEntities: Boolean?): Call<UserProfile>
}
