/*
 * Abstract base for one timeline column. It derives a single key from the account, user, column
 * id, tweet id and argument string, and uses that key to create, find and count the stored
 * ColumnData and its tweet, list, user and message rows in Realm. Fetched tweets and tweet-detail
 * replies are written as ColumnDataTweet rows under the same key, each inside its own Realm
 * transaction. UI feedback is posted through the host Activity's runOnUiThread to ColumnListener
 * and ActionListener, and is skipped when the host is not an Activity. handleResponse writes
 * nothing until insertColumnData has stored the ColumnData, because it returns early when
 * columnData is null.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import io.realm.RealmResults
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TweetMode
import net.galnoren.android.fabric.twitter.TwitterListMode
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataList
import net.galnoren.android.txiicha.realm.model.ColumnDataMessage
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet
import net.galnoren.android.txiicha.realm.model.ColumnDataUser
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity

/**
 * Controller of column
 */
abstract class ColumnController(
        val context: Context, val realm: Realm,
        val accountId: Long, val userId: Long, val columnId: String,
        val tweetId: Long, private val argStr: String,
        val host: TweetListActions?, val listener: ColumnListener?,
        val owner: TweetActionListener?, val actionListener: ActionListener? = null,
) {

    /**
     * Every row lookup, count and insert below goes through this key, so all rows of one column
     * share it.
     */
    val columnDataKey: String = ColumnData.buildKey(accountId, userId, columnId, tweetId, argStr)

    val columnType: Column.Screen = Column.Screen.parse(columnId)

    /**
     * An unknown column id is only logged and shown; construction still succeeds and the
     * controller stays usable with columnType unknown.
     */
    init {
        if (Column.Screen.unknown == columnType) {
            (host as? BaseActivity)?.logAndShowMessage("Unexpected columnId: $columnId")
            Logger.logError("Unexpected columnId: $columnId");
        }
    }

    /**
     * Opens a separate Realm and closes it after the lookup; the !! throws if no Column with this
     * id is stored.
     */
    fun findColumn(): Column {
        return RealmManager.openRealm().use { realm ->
            Column.find(realm, columnId)!!
        }
    }

    fun hasColumnData(): Boolean {
        return ColumnData.existsByKey(columnDataKey)
    }

    /**
     * Synchronized so two threads cannot both pass the existence check and insert; the check makes
     * repeated calls no-ops once the row exists.
     */
    @Synchronized
    fun insertColumnData() {
        if (hasColumnData()) {
            return
        }
        // After the write, an empty begin/cancel transaction is queued on the UI thread, only when
        // the host is an Activity.
        realm.executeTransaction { realm.insertOrUpdate(createColumnData()) }
        (host as? Activity)?.runOnUiThread(CancelTransactionTask)
    }

    /**
     * Queried on every access rather than cached, so it is null until insertColumnData has run.
     */
    val columnData: ColumnData?
        get() {
            return ColumnData.findByKey(columnDataKey)
        }

    fun findUser(userId: Long): TwitterUser? {
        return TwitterUser.findUser(realm, accountId, userId)
    }

    fun findUsers(vararg userIdArray: Long): RealmResults<TwitterUser> {
        return TwitterUser.findUsers(realm, accountId, userId)
    }

    /**
     * Acts only for this controller's own key and only on a tweet_detail column; it copies the
     * stored replies and quotes of tweetId into this column's rows using a Realm opened and closed
     * here.
     */
    fun syncTweetDetail(columnDataKey: String) {
        if (this.columnDataKey != columnDataKey) {
            return
        }
        if (Column.Screen.tweet_detail != columnType) {
            return
        }
        RealmManager.openRealm().use { asyncRealm ->
            val tweets = TwitterTweet.findRepliesAndQuotes(asyncRealm, accountId, tweetId)
            // With no replies or quotes, no transaction is opened.
            if (tweets.size <= 0) {
                return
            }
            asyncRealm.executeTransaction(TweetSyncTransaction(tweets, asyncRealm, this, columnDataKey))
        }
    }

    /**
     * With sync set, the replies and quotes are copied first, so the returned results already
     * include them.
     */
    fun loadTweets(realm: Realm, sync: Boolean): RealmResults<ColumnDataTweet> {
        if (sync) {
            syncTweetDetail(columnDataKey)
        }
        return ColumnDataTweet.findByColumnDataKey(realm, columnDataKey)
    }

    fun loadMessages(realm: Realm): RealmResults<ColumnDataMessage> {
        return ColumnDataMessage.findByColumnDataKey(realm, columnDataKey)
    }

    fun loadLists(realm: Realm): RealmResults<ColumnDataList> {
        return ColumnDataList.findByColumnDataKey(realm, columnDataKey)
    }

    fun loadUsers(): RealmResults<ColumnDataUser> {
        return ColumnDataUser.findAllByColumnDataKey(realm, columnDataKey)
    }

    fun findTweet(tweetId: Long): TwitterTweet? {
        return TwitterRealmHelper.findTweet(realm, accountId, tweetId)
    }

    fun findTwitterList(listId: Long = tweetId): TwitterList? {
        return TwitterList.findByKey(realm, accountId, userId, listId)
    }

    val tweetCursor: Long
        get() {
            return ColumnDataTweet.countByColumnDataKey(columnDataKey)
        }

    val listCursor: Long
        get() {
            return ColumnDataList.countByColumnDataKey(columnDataKey)
        }

    val userCursor: Long
        get() {
            return ColumnDataUser.countByColumnDataKey(columnDataKey)
        }

    /**
     * Unlike the other counts, this key is built from the account, user and messages screen only,
     * so every messages column of that user reads the same count.
     */
    val messageCursor: Long
        get() {
            val key = ColumnData.buildKey(accountId, userId, Column.Screen.messages.name)
            return ColumnDataMessage.countByColumnDataKey(key)
        }

    /**
     * Picks an adapter position from three cases; position_type only labels the case in the log.
     * Example: showMorePosition -1, addCount 20, showNewCount 5 gives 15. count 30,
     * showMorePosition 10, addCount 20 matches case 1 since 29 <= 30, giving 29. count 50, same
     * values, showNewCount 5 gives case 2: 10 - 1 + 20 - 5 = 24.
     */
    fun calculatePosition(count: Int, showMorePosition: Int, addCount: Int, showNewCount: Int): Int {
        var position_type = -1
        val position = if (showMorePosition < 0) {
            position_type = 0
            addCount - showNewCount
        } else if (count - 1 <= showMorePosition + addCount) {
            position_type = 1
            showMorePosition - 1 + addCount + 0
        } else {
            position_type = 2
            showMorePosition - 1 + addCount - showNewCount
        }
        Logger.logDebug("result: $position, case $position_type, count: $count, showMorePosition: $showMorePosition, addCount: $addCount, showNewCount: $showNewCount")
        return position
    }

    fun startLoading() {
        (host as? Activity)?.runOnUiThread { listener?.showLoading() }
    }

    /**
     * The error text is built on the calling thread; ending the refresh at position and reporting
     * the failure happen together on the UI thread.
     */
    fun handleFailure(exception: TwitterException?, rateLimitId: RateLimit.Endpoint, position: Int = -1) {
        val message = AppUtil.handleError(exception, RateLimit.getLimitText(context, rateLimitId), host)
        (host as? Activity)?.runOnUiThread {
            listener?.finishRefreshing(position)
            actionListener?.onActionFailure(message, exception)
        }
    }

    /**
     * Returns the default page size when no bound is given, and maxPageSize when either sinceId or
     * maxId is set.
     */
    fun getInitialLoadType(sinceId: Long?, maxId: Long?): Int {
        return if (sinceId == null && maxId == null) AppConstants.defaultPageSize else AppConstants.maxPageSize
    }

    /**
     * Same rule as the initial load, but with maxTimelineSize when a bound is set.
     */
    fun getMoreLoadType(sinceId: Long?, maxId: Long?): Int {
        return if (sinceId == null && maxId == null) AppConstants.defaultPageSize else AppConstants.maxTimelineSize
    }

    /**
     * The userId argument picks the user stored with the row, while the key is always the one
     * built from the constructor's values.
     */
    fun createColumnData(userId: Long = this.userId): ColumnData {
        val user = findUser(userId)
        val timestamp = TimeUtils.now()
        val column = findColumn()
        return ColumnData(columnDataKey, timestamp, accountId, userId, columnId, tweetId, argStr, user, column, 0, 0)
    }

    val isSyncEnabled: Boolean
        get() {
            return columnData?.is_sync_enabled ?: false
        }

    /**
     * Returns -1 when no ColumnData exists, or when the interval is not recomputed; otherwise it
     * returns the interval used for next_sync_time. The write goes through RealmManager.realm, not
     * this controller's realm.
     */
    fun setSync(enabled: Boolean, updateNextSync: Boolean = false): Long {
        var syncInterval = -1L
        val data = columnData
        if (data != null) {
            RealmManager.realm.executeTransaction {
                data.is_sync_enabled = enabled
                if (enabled && updateNextSync) {
                    syncInterval = ColumnData.syncIntervalOf(data)
                    data.next_sync_time = ColumnData.calcNextSyncTime(syncInterval)
                }
            }
        }
        return syncInterval
    }

    /**
     * A null result or missing ColumnData writes nothing; a response without a Last-Modified
     * header stores TextUtil.empty instead.
     */
    fun handleResponse(result: Result<Tweet>?) {
        if (result == null) {
            return
        }
        val data = columnData ?: return
        val lastModified = ResponseHeaders.getLastModified(result.response) ?: TextUtil.empty
        RealmManager.openRealm().use { asyncRealm -> asyncRealm.executeTransaction(ResponseTransaction(asyncRealm, this, result, lastModified, data)) }
    }

    /**
     * Success goes through handleResponse; failure is only passed to AppUtil.handleError with no
     * host, so neither listener hears of it.
     */
    fun fetchTweet(tweetId: Long) {
        TwitterListMode.service
                .show(TweetMode.extended.name, tweetId, false, true, true)
                .enqueue(object : Callback<Tweet>() {
                    override fun success(result: Result<Tweet>?) {
                        handleResponse(result)
                    }

                    override fun failure(exception: TwitterException?) {
                        AppUtil.handleError(exception, null, null)
                    }
                })
    }

    /**
     * Callbacks that redraw the column's list; ColumnController calls showLoading and
     * finishRefreshing on the UI thread.
     */
    interface ColumnListener {
        fun showData(firstId: Long? = null, position: Int = -1, clear: Boolean = true, count: Int, lastId: Long? = null, append: Boolean = false);
        fun showLoading();
        fun finishRefreshing(position: Int = -1);
    }

    /**
     * Outcome callbacks for user actions; this class calls only onActionFailure, from
     * handleFailure.
     */
    interface ActionListener {
        fun onActionComplete(message: String, count: Int, tweetId: Long, maxId: Long?, position: Int)
        fun onActionFailure(message: String, exception: TwitterException?)
    }

    /**
     * Each tweet gets a key from the column key and its id, so with insertOrUpdate a repeated sync
     * overwrites existing rows instead of adding duplicates. Writes go to the Realm given at
     * construction, which syncTweetDetail also runs the transaction on.
     */
    private class TweetSyncTransaction(private val results: RealmResults<TwitterTweet>, private val realm: Realm, private val controller: ColumnController, private val columnDataKey: String) : Realm.Transaction {

        override fun execute(realm: Realm?) {
            val data = controller.columnData
            for (tweet in results) {
                val columnDataTweet = ColumnDataTweet(
                        ColumnDataTweet.createKey(columnDataKey, tweet.tweet_id, false),
                        columnDataKey, tweet.tweet_id, 1, false,
                        data, tweet, false)
                this.realm.insertOrUpdate(columnDataTweet)
            }
        }
    }

    /**
     * Inside execute, the local result is the Tweet payload, while this.result is the wrapper
     * whose response headers feed the statuses_show rate-limit update.
     */
    private class ResponseTransaction(private val realm: Realm, private val controller: ColumnController, private val result: Result<Tweet>, private val lastModified: String, private val data: ColumnData) : Realm.Transaction {
        override fun execute(realm: Realm?) {
            val result = result.data
            val accountId: Long = controller.accountId
            val tweet = TwitterTweet(accountId, lastModified, result)
            val key = ColumnDataTweet.createKey(controller.columnDataKey, result.id)
            val tweetData = ColumnDataTweet(key, controller.columnDataKey, result.id, 0, false, data, tweet, false)
            this.realm.insertOrUpdate(tweetData)

            //update rate limit
            val rateLimitText = RateLimit.updateFromResponse(this.realm, controller.context, accountId, RateLimit.Endpoint.statuses_show, this.result.response)

            //log the update
            val message = MyApplication.formatString(controller.context, R.string.updated) + ":" + result.id + ":" + rateLimitText
            Logger.logDebug(message)
        }
    }

    /**
     * Begins and cancels a transaction on RealmManager.realm, so nothing is ever committed.
     */
    private object CancelTransactionTask : Runnable {
        override fun run() {
            //begin and cancel an empty transaction
            val realm = RealmManager.realm
            realm.beginTransaction()
            realm.cancelTransaction()
        }
    }

    /**
     * defaultTime is Long.MAX_VALUE, defaultLastTime, messageId and index all return 99999999, and
     * listId returns -2.
     */
    companion object AdIds {
        val adsId = "ADS"
        val unknownPosition = -2L
        val maxDisplayCount = 99999999L
        val maxLongValue = Long.MAX_VALUE

        // The ids of the ad placeholder rows: the realm models insert them and the adapters
        // compare against them, so each must be one no real item has.
        fun defaultKey() = adsId
        fun defaultTime() = maxLongValue
        fun defaultLastTime() = maxDisplayCount
        fun messageId() = maxDisplayCount
        fun index() = maxDisplayCount
        fun listId() = unknownPosition
    }

}
