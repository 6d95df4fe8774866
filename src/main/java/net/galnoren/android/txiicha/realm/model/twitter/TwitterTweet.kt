/*
 * Stores tweets in Realm, one row per owner account and tweet, built either from the app's Tweet
 * model or from a twitter4j Status. Both constructors build retweeted and quoted tweets
 * recursively as nested rows with the same owner. The companion object looks up rows by the
 * composite "owner:tweet" key and unwraps retweets to their source tweet. It also queries replies
 * and quotes. Deletion walks retweet chains depth-first and then removes matching rows from this
 * table and from ColumnDataTweet inside one transaction.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.twitter.DateFormatter
import twitter4j.Status
import java.util.Locale

/**
 * Realm entity whose primary key id is the string from makeKey, so the same tweet seen by two
 * accounts becomes two rows. Property names double as Realm field names in queries through
 * TweetField, and the indexed ones are those used in lookups.
 */
open class TwitterTweet(@PrimaryKey open var id: String = TextUtil.empty,

                        @Index open var owner_id: Long = 0L,

                        open var modified_at: String? = TextUtil.empty,
                        open var updated_time: Long = 0L,

                        @Index open var tweet_id: Long = 0L,

                        open var created_at: String = TextUtil.empty,
                        open var current_user_retweet: TwitterCurrentUserRetweet? = null,
                        open var entities: TwitterTweetEntities? = null,
                        open var extendedEntities: TwitterTweetEntities? = null,
                        open var favorite_count: Int = 0,
                        open var favorited: Boolean = false,
                        open var filter_level: String? = null,
                        open var in_reply_to_screen_name: String? = null,
                        @Index open var in_reply_to_status_id: Long? = null,
                        open var in_reply_to_user_id: Long? = null,
                        open var lang: String? = null,
                        open var place: TwitterPlace? = null,
                        open var retweet_count: Int = 0,
                        open var retweeted: Boolean = false,
                        open var retweeted_status: TwitterTweet? = null,
                        open var source: String? = null,
                        open var text: String? = null,
                        open var user: TwitterUser? = null,

                        @Index open var quoted_status_id: Long? = null,
                        open var quoted_status: TwitterTweet? = null,
                        open var search_reply_last_time: Long? = null,
                        open var search_reply_last_tweet_id: Long? = null,
                        open var search_quote_last_time: Long? = null,
                        open var search_quote_last_tweet_id: Long? = null) : RealmObject() {

    // Entry names are passed as Realm field names via .name, so each must match a property name
    // exactly. Renaming a property without its entry breaks queries at runtime, not at compile
    // time.
    enum class TweetField {
        id,
        owner_id,
        in_reply_to_status_id,
        tweet_id,
        retweeted_status,
        quoted_status_id,
        search_reply_last_time,
        search_reply_last_tweet_id,
        search_quote_last_time,
        search_quote_last_tweet_id
    }

    // Builds a row from the Tweet model, with updated_time stamped at the current time. text takes
    // fullText and falls back to text when fullText is null. For owner 5 and tweet 100 the key is
    // "5:100". Nested retweet and quote rows reuse ownerId and modifiedAt.
    constructor(ownerId: Long,
                modifiedAt: String?,
                customTweet: Tweet) : this(
            id = makeKey(ownerId, customTweet.id),
            owner_id = ownerId,
            modified_at = modifiedAt,
            updated_time = TimeUtils.currentMillis(),
            tweet_id = customTweet.id,
            created_at = customTweet.createdAt,
            current_user_retweet = TwitterCurrentUserRetweet.fromSource(customTweet.currentUserRetweet),
            entities = TwitterTweetEntities.fromTweetEntities(customTweet.entities),
            extendedEntities = TwitterTweetEntities.fromTweetEntities(customTweet.extendedEntities),
            favorite_count = customTweet.favoriteCount,
            favorited = customTweet.favorited,
            filter_level = customTweet.filterLevel,
            in_reply_to_screen_name = customTweet.inReplyToScreenName,
            in_reply_to_status_id = customTweet.inReplyToStatusId,
            in_reply_to_user_id = customTweet.inReplyToUserId,
            lang = customTweet.lang,
            place = TwitterPlace.fromPlace(customTweet.place),
            retweet_count = customTweet.retweetCount,
            retweeted = customTweet.retweeted,
            retweeted_status = fromCustomTweet(ownerId, modifiedAt, customTweet.retweetedStatus),
            source = customTweet.source,
            text = customTweet.fullText ?: customTweet.text,
            user = TwitterUser.from(ownerId, modifiedAt, customTweet.user),
            quoted_status_id = customTweet.quotedStatusId,
            quoted_status = fromCustomTweet(ownerId, modifiedAt, customTweet.quotedStatus)
    )

    // Builds a row from a twitter4j Status. modified_at keeps its default, while filter_level and
    // place are always null here. created_at is re-formatted with DateFormatter.datePattern in the
    // English locale. The caller's updatedTime is shared by every nested row.
    constructor(ownerId: Long,
                updatedTime: Long,
                status: Status) : this(
            id = makeKey(ownerId, status.id),
            owner_id = ownerId,
            updated_time = updatedTime,
            tweet_id = status.id,
            created_at = TimeUtils.formatDate(status.createdAt, DateFormatter.datePattern, Locale.ENGLISH),
            current_user_retweet = TwitterCurrentUserRetweet.fromId(status.currentUserRetweetId),
            entities = TwitterTweetEntities.fromStatus(status),
            extendedEntities = TwitterTweetEntities.fromExtendedMedia(status),
            favorite_count = status.favoriteCount,
            favorited = status.isFavorited,
            filter_level = null,
            in_reply_to_screen_name = status.inReplyToScreenName,
            in_reply_to_status_id = status.inReplyToStatusId,
            in_reply_to_user_id = status.inReplyToUserId,
            lang = status.lang,
            place =  null,
            retweet_count = status.retweetCount,
            retweeted = status.isRetweeted,
            retweeted_status = fromStatus(ownerId, updatedTime, status.retweetedStatus),
            source = status.source,
            text = status.text,
            user = TwitterUser.from(ownerId, updatedTime, status.user),
            quoted_status_id = status.quotedStatusId,
            quoted_status = fromStatus(ownerId, updatedTime, status.quotedStatus)
    )

    companion object {
        // Composite key, for example owner 12 and tweet 345 give "12:345". Every lookup by id must
        // build its key through this function to match stored rows.
        fun makeKey(ownerId: Long, tweetId: Long): String {
            return "$ownerId:$tweetId"
        }

        // Exact match on the composite key, and returns null when that owner has no such tweet.
        fun findTweet(ownerId: Long, tweetId: Long): TwitterTweet? {
            return RealmManager.openRealm().use { realm ->
                realm.where(TwitterTweet::class.java)
                        .equalTo(TweetField.id.name, makeKey(ownerId, tweetId))
                        .findFirst()
            }
        }

        // retweetedStatusが存在するか確認
        fun hasRetweetedStatus(ownerId: Long, tweetId: Long): Boolean {
            // True only when the row exists and its retweeted_status link is set, which is counted
            // rather than loaded.
            return RealmManager.openRealm().use { realm ->
                realm.where(TwitterTweet::class.java)
                        .equalTo(TweetField.id.name, makeKey(ownerId, tweetId))
                        .isNotNull(TweetField.retweeted_status.name)
                        .count() > 0
            }
        }

        // Null-in, null-out wrapper that lets the constructor pass optional retweeted or quoted
        // tweets straight through.
        fun fromCustomTweet(ownerId: Long, modifiedAt: String?, tweet: Tweet?): TwitterTweet? {
            return if (tweet == null)
                null
            else
                TwitterTweet(ownerId, modifiedAt, tweet)
        }

        // Null-in, null-out wrapper over the Status constructor for optional nested statuses.
        fun fromStatus(ownerId: Long, updatedTime: Long, status: Status?): TwitterTweet? {
            return if (status == null)
                null
            else
                TwitterTweet(ownerId, updatedTime, status)
        }

        // For a retweet this returns the retweeted source tweet. Any other tweet is returned
        // unchanged.
        fun unwrapRetweet(originalTweet: TwitterTweet): TwitterTweet {
            return originalTweet.retweeted_status ?: originalTweet
        }

        // Looks the tweet up and, if it is a retweet, returns the source tweet instead. Returns
        // null when no row exists.
        fun findOriginalTweet(ownerId: Long, tweetId: Long): TwitterTweet? {
            return findTweet(ownerId, tweetId)?.let {
                unwrapRetweet(it)
            }
        }

        fun findRepliesAndQuotes(realm: Realm, ownerId: Long, tweetId: Long): RealmResults<TwitterTweet> {
            // Unwrapping first means asking about a retweet finds replies to the source tweet. If
            // the tweet is not stored, 0 is used as the target id.
            val tweetOriginalTweetId = findOriginalTweet(ownerId, tweetId)?.tweet_id ?: 0L

            // Limited to this owner, and the grouped OR matches rows that either reply to or quote
            // the target. Results are sorted by the string key in descending order.
            return realm.where(TwitterTweet::class.java)
                    .equalTo(TweetField.owner_id.name, ownerId)
                    .beginGroup()
                    .equalTo(TweetField.in_reply_to_status_id.name, tweetOriginalTweetId).or()
                    .equalTo(TweetField.quoted_status_id.name, tweetOriginalTweetId)
                    .endGroup()
                    .sort(TweetField.id.name, Sort.DESCENDING)
                    .findAll()
        }

        // Picks what a tweet points at after unwrapping retweets, and a reply target wins over a
        // quote.
        fun getReplyTargetId(originalTweet: TwitterTweet): Long {
            val originalTweet = unwrapRetweet(originalTweet)
            val inReplyToStatusId = originalTweet.in_reply_to_status_id ?: 0L
            val quotedStatusId = originalTweet.quoted_status_id ?: 0L

            // Example: reply id null (so 0) and quoted id 42 gives 42. Reply id 7 and quoted id 42
            // gives 7. Both null gives 0.
            return if (0 < inReplyToStatusId)
                inReplyToStatusId
            else if (0 < quotedStatusId)
                quotedStatusId
            else
                0L

        }

        // ツイート(リツイートも含む)を削除する
        fun deleteWithRetweets(realm: Realm, tweetId: Long, withRetweets: Boolean = true) {
            // Finds every row, for any owner, whose retweeted_status is this tweet. Each one is
            // deleted recursively with its own retweets before this tweet's rows go.
            if (withRetweets) {
                // リツイートされたツイートをずべて取得する
                val results = realm.where(TwitterTweet::class.java)
                        .equalTo("retweeted_status.tweet_id", tweetId)
                        .findAll()
                // 取得したツイートを削除していく。リツイート全てが削除されるまでずっと続く
                for (originalTweet in results) {
                    deleteWithRetweets(realm, originalTweet.tweet_id)
                }
            }
            // Runs after the recursion, so retweets are removed before the tweet they point to.
            realm.executeTransaction(TwitterTweet.Companion.DeleteTweetTransaction(realm, tweetId))
        }

        fun deleteTweet(tweetId: Long) {
            // Opens its own Realm for the whole cascade and closes it when done.
            RealmManager.openRealm().use { realm ->
                deleteWithRetweets(realm, tweetId)
            }
        }

        /**
         * 指定したユーザーのリツイートを削除する。他ユーザーのリツイートは影響しない。
         */
        fun deleteRetweetByUser(userId: Long, originalTweetId: Long) {
            // Uses the shared RealmManager.realm instead of opening one, so nothing is closed
            // here.
            RealmManager.realm.let {
                // Matches the retweet row made by this user that points at the source tweet. Only
                // the first match is taken.
                val tweet = it.where(TwitterTweet::class.java)
                        .equalTo("user.user_id", userId)
                        .equalTo("retweeted_status.tweet_id", originalTweetId)
                        .findFirst()

                if (tweet != null) {
                    // withRetweets is false, so only this user's retweet is removed and the
                    // cascade stops there.
                    deleteWithRetweets(it, tweet.tweet_id, false)
                }
            }
        }

        // Deletes by tweet_id alone, so rows for every owner go. It queries the captured Realm,
        // not the one passed to execute.
        private class DeleteTweetTransaction(private val capturedRealm: Realm, private val tweetId: Long) : Realm.Transaction {
            override fun execute(realm: Realm) {
                capturedRealm.where(TwitterTweet::class.java)
                        .equalTo(TwitterTweet.TweetField.tweet_id.name, tweetId)
                        .findAll()
                        .deleteAllFromRealm()

                // Also removes ColumnDataTweet rows for the tweet in the same transaction, so the
                // two tables are changed together.
                capturedRealm.where(ColumnDataTweet::class.java)
                        .equalTo(ColumnDataTweet.ColumnDataTweetField.tweet_id.name, tweetId)
                        .findAll()
                        .deleteAllFromRealm()

            }

        }

    }

}
