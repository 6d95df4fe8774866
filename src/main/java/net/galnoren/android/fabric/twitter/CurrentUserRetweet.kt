package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

/**
 * The id of the signed-in user's retweet of a tweet.
 */
class CurrentUserRetweet {

    @SerializedName("id")
    val id: Long = 0
}
