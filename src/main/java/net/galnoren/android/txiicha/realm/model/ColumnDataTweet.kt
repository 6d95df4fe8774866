/*
 * Stores Realm rows that place a tweet, or an id-only row with no tweet, in a column's list. Each
 * row is keyed by column key, tweet id and the is_more_tweets flag. findByKey and
 * findByColumnDataKey query through a Realm the caller owns, while countByColumnDataKey and
 * insertTweet open and close their own. insertTweet picks a placeholder id from ColumnController
 * based on the column's screen. It may also raise the column's position, and it inserts the row
 * only when that key is not stored yet.
 */
package net.galnoren.android.txiicha.realm.model

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.util.TextUtil

open class ColumnDataTweet : RealmObject {
    open var column_data: ColumnData? = null

    @Index
    open var column_data_key: String = TextUtil.empty

    /**
     * Part of the key, so one tweet id can have both a row with this flag false and one with it
     * true.
     */
    @Index
    open var is_more_tweets: Boolean = false
    open var is_progress: Boolean = false

    @PrimaryKey
    open var key: String = TextUtil.empty

    /**
     * First sort field in findByColumnDataKey, descending; rows built without a value keep 0.
     */
    @Index
    open var order_index: Long = 0

    open var tweet: TwitterTweet? = null

    @Index
    open var tweet_id: Long = 0

    /**
     * insertTweet uses this with tweet left null to store a row that holds only an id.
     */
    @JvmOverloads
    constructor(
        key: String = TextUtil.empty,
        column_data_key: String = TextUtil.empty,
        tweet_id: Long = 0,
        order_index: Long = 0,
        is_more_tweets: Boolean = false,
        column_data: ColumnData? = null,
        tweet: TwitterTweet? = null,
        is_progress: Boolean = false
    ) : super() {
        this.key = key
        this.column_data_key = column_data_key
        this.tweet_id = tweet_id
        this.order_index = order_index
        this.is_more_tweets = is_more_tweets
        this.column_data = column_data
        this.tweet = tweet
        this.is_progress = is_progress
    }

    companion object {
        /**
         * For example, column key "c1" and id 42 give "c1:42:false" by default, and "c1:42:true"
         * with the flag set, which is a separate row.
         */
        fun createKey(columnDataKey: String, tweet_id: Long, is_more_tweets: Boolean = false): String {
            return "$columnDataKey:$tweet_id:$is_more_tweets"
        }

        /**
         * Returns null when nothing matches; key is the primary key, so at most one row can match.
         */
        fun findByKey(realm: Realm, key: String): ColumnDataTweet? {
            return realm.where(ColumnDataTweet::class.java)
                    .equalTo(ColumnDataTweetField.key.name, key)
                    .findFirst()

        }

        /**
         * Orders by order_index and then tweet_id, both largest first; for the same id, the row
         * with is_more_tweets false comes before the one with true.
         */
        fun findByColumnDataKey(realm: Realm, columnDataKey: String): RealmResults<ColumnDataTweet> {
            return realm.where(ColumnDataTweet::class.java)
                    .equalTo(ColumnDataTweetField.column_data_key.name, columnDataKey)
                    .sort(
                            arrayOf(
                                    ColumnDataTweetField.order_index.name,
                                    ColumnDataTweetField.tweet_id.name,
                                    ColumnDataTweetField.is_more_tweets.name
                            ),
                            arrayOf(Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING)
                    )
                    .findAll()
        }

        /**
         * The inner return leaves the function from inside use, which still closes the Realm
         * before the count is returned.
         */
        fun countByColumnDataKey(column_data_key: String): Long {
            return RealmManager.instance.openRealm().use { realm ->
                return realm.where(ColumnDataTweet::class.java)
                    .equalTo(ColumnDataTweetField.column_data_key.name, column_data_key).count()
            }
        }

        fun insertTweet(context: Context, column_data_key: String, code: Int, size: Int) {
            // Nothing is written unless BannerAdController.isConnected(context) returns true.
            if (!BannerAdController.isConnected(context)) return

            RealmManager.instance.openRealm().use { realm ->
                val columnData: ColumnData = net.galnoren.android.txiicha.realm.model.ColumnData.parseKey(column_data_key) ?: return
                val column_key: String = columnData.column_key ?: return

                // tweet_detail and search columns get ColumnController.defaultLastTime() as the
                // id, and every other screen gets defaultTime().
                val tweet_id =
                    if (column_key == Column.Screen.tweet_detail.name ||
                        column_key == Column.Screen.search.name) {
                        ColumnController.defaultLastTime()
                    } else {
                        ColumnController.defaultTime()
                    }

                val key = createKey(column_data_key, tweet_id, false)
                // Counted before the transaction opens; the insert below is skipped when this is
                // above zero.
                val count = realm.where(ColumnDataTweet::class.java).equalTo(ColumnDataTweetField.key.name, key).count()

                realm.executeTransaction(object : Realm.Transaction {
                    override fun execute(transactionRealm: Realm) {
                        // When no ColumnData is found for this key, execute returns and the
                        // transaction commits with no changes.
                        val column_data = net.galnoren.android.txiicha.realm.model.ColumnData.findByKey(column_data_key) ?: return

                        // Needs a swipe code, a positive size and an id from defaultTime(), and
                        // runs even when the row already exists; position 3 becomes 4.
                        if (AppConstants.SwipeState.isSwipe(code) && 0 < size && ColumnController.defaultTime() == tweet_id) {
                            // インデックスをカウントアップする。
                            net.galnoren.android.txiicha.realm.model.ColumnData.updatePosition(column_data, column_data.position + 1)
                        }

                        // The new row has order_index 0 and no tweet, so in findByColumnDataKey it
                        // sorts after every row with a higher order_index.
                        if (0L >= count) {
                            ColumnDataTweet(
                                key = key,
                                column_data_key = column_data_key,
                                tweet_id = tweet_id,
                                is_more_tweets = false,
                                column_data = column_data,
                                tweet = null,
                                is_progress = false
                            ).run {
                                realm.insertOrUpdate(this)
                            }
                        }
                    }
                })
            }
        }


    }

    /**
     * Entries are used as field-name strings in queries and sorts, so each must match a property
     * name exactly.
     */
    enum class ColumnDataTweetField {
        key, column_data_key, tweet_id, order_index, is_more_tweets, column_data, tweet, is_progress
    }

}
