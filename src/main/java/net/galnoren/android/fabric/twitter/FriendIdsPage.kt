package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

/**
 * One page of user ids; a next_cursor of 0 means the last page.
 */
class FriendIdsPage {

    @SerializedName("ids")
    val ids: List<Long> = emptyList()

    @SerializedName("next_cursor")
    val nextCursor: Long = 0

    @SerializedName("previous_cursor")
    val previousCursor: Long = 0
}
