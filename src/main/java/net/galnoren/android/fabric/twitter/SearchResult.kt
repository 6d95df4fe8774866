/*
 * Gson fills statuses from the answer, leaving an empty list when the key is absent.
 */
package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

/**
 * Answer of search/tweets.
 */
class SearchResult {

    @SerializedName("statuses")
    val statuses: List<Tweet> = emptyList()
}
