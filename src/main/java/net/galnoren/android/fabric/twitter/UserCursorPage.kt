package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

/**
 * One page of users; a next_cursor of 0 means the last page.
 */
class UserCursorPage {

    @SerializedName("users")
    val users: List<UserProfile> = emptyList()

    @SerializedName("next_cursor")
    val nextCursor: Long = 0
}
