/*
 * Gson model of a tweet that nests itself through retweetedStatus and quotedStatus and reuses the
 * Twitter Kit's TweetEntities and Place. Counters and flags default to zero or false, while
 * optional fields are nullable, so callers must check them.
 */
package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName
import com.twitter.sdk.android.core.models.Place
import com.twitter.sdk.android.core.models.TweetEntities

/**
 * Gson model of a tweet; keys absent from the JSON leave the defaults.
 */
class Tweet {

    @SerializedName("id")
    val id: Long = 0

    @SerializedName("created_at")
    val createdAt: String = ""

    /**
     * Non-null only when the answer includes current_user_retweet, which show can request through
     * include_my_retweet.
     */
    @SerializedName("current_user_retweet")
    val currentUserRetweet: CurrentUserRetweet? = null

    @SerializedName("entities")
    val entities: TweetEntities? = null

    /**
     * Parsed as the same TweetEntities type as entities, but from its own key.
     */
    @SerializedName("extended_entities")
    val extendedEntities: TweetEntities? = null

    @SerializedName("favorite_count")
    val favoriteCount: Int = 0

    @SerializedName("favorited")
    val favorited: Boolean = false

    @SerializedName("filter_level")
    val filterLevel: String? = null

    @SerializedName("in_reply_to_screen_name")
    val inReplyToScreenName: String? = null

    @SerializedName("in_reply_to_status_id")
    val inReplyToStatusId: Long? = null

    @SerializedName("in_reply_to_user_id")
    val inReplyToUserId: Long? = null

    @SerializedName("lang")
    val lang: String? = null

    @SerializedName("place")
    val place: Place? = null

    @SerializedName("retweet_count")
    val retweetCount: Int = 0

    @SerializedName("retweeted")
    val retweeted: Boolean = false

    /**
     * A nested Tweet parsed with the same defaults, and null when the key is absent.
     */
    @SerializedName("retweeted_status")
    val retweetedStatus: Tweet? = null

    @SerializedName("source")
    val source: String? = null

    /**
     * Set in extended tweet mode, where text is absent.
     */
    @SerializedName("full_text")
    val fullText: String? = null

    /**
     * Null in extended mode, so readers fall back between this and fullText.
     */
    @SerializedName("text")
    val text: String? = null

    @SerializedName("user")
    val user: UserProfile? = null

    @SerializedName("quoted_status_id")
    val quotedStatusId: Long? = null

    @SerializedName("quoted_status")
    val quotedStatus: Tweet? = null
}
