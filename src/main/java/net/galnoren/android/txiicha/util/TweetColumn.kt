package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import io.realm.Realm
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TweetMode
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.adapter.TweetAdapter
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet
import net.galnoren.android.txiicha.realm.model.twitter.RateLimit
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity
import retrofit2.Call
import retrofit2.Response

/**
 * Controller of the tweet columns: home, mentions, user tweets, likes, list tweets, quoted tweets,
 * retweets, search results and tweet details. Pages come from the app's own services and are stored
 * as ColumnDataTweet rows of this column, newest first. A page that is full leaves a "show more" row
 * right below its oldest tweet: its tweet id is the highest id not loaded yet, and tapping it loads
 * the tweets between it and the next stored tweet. Every answer updates the endpoint's rate limit.
 */
class TweetColumn(context: Context, realm: Realm, accountId: Long, userId: Long, columnId: String,
                  argId: Long, argStr: String, host: TweetListActions?,
                  listener: ColumnController.ColumnListener?, owner: TweetActionListener?,
                  actionListener: ColumnController.ActionListener? = null)
    : ColumnController(context, realm, accountId, userId, columnId, argId, argStr, host, listener,
        owner, actionListener), ClearableView {

    var adapter: TweetAdapter? = null
        private set

    val listAdapter: TweetAdapter
        get() = createAdapter()

    val screen: Column.Screen
        get() = columnType

    override fun clearView() {
        adapter?.notifyDataSetChanged()
    }

    fun createAdapter(): TweetAdapter {
        val adapter = TweetAdapter(context, loadTweets(realm, true), owner, host, this, tweetId, this)
        this.adapter = adapter
        return adapter
    }

    /**
     * Shows the stored rows, or loads the first page when there are none or refreshes is set. A
     * given query is kept on the search column's ColumnData row.
     */
    fun getColumnItems(tweetId: Long = this.tweetId, refreshes: Boolean = false, query: String? = null) {
        insertColumnData()
        if (query != null) saveQuery(query)
        if (refreshes || 0L >= tweetCursor) {
            loadColumnItems(refreshes = refreshes, tweetId = if (Column.Screen.tweet_detail == columnType) tweetId else null)
        } else {
            onUpdateData(position = AppConstants.SwipeState.undefined.code)
        }
    }

    fun getNewColumnItems(position: Int = -1, keyword: String? = null) {
        if (keyword != null) saveQuery(keyword)
        loadColumnItems(position)
    }

    /**
     * Background sync of a notified column: loads the tweets newer than the stored ones and reports
     * them to the action listener.
     */
    fun fetchTweets() {
        loadColumnItems(AppConstants.SwipeState.swipe.code)
    }

    /**
     * Removes every row of this column, before a search with another keyword.
     */
    fun clearItems() {
        RealmManager.openRealm().use {
            it.executeTransaction { r ->
                r.where(ColumnDataTweet::class.java)
                        .equalTo(ColumnDataTweet.ColumnDataTweetField.column_data_key.name, columnDataKey)
                        .findAll().deleteAllFromRealm()
            }
        }
    }

    /**
     * @param position a "show more" row of the adapter (0 or more) or a SwipeState code.
     * @param tweetId loads this one tweet (tweet detail and the tweets it replies to).
     * @param fetchesReplies loads the replies to the detail tweet.
     */
    fun loadColumnItems(position: Int = -1, refreshes: Boolean = false, tweetId: Long? = null,
                        fetchesReplies: Boolean = false) {
        Logger.logDebug("loadColumnItems: $columnDataKey, position: $position, refreshes: $refreshes, tweetId: $tweetId")
        if (tweetId != null) {
            request(TwitterServiceProvider.statusesService().show(TweetMode.extended.name, tweetId, false, true, true),
                    RateLimit.Endpoint.statuses_show, position, null, null, null) { listOf(it) }
            return
        }
        if (fetchesReplies) {
            fetchReplies(position)
            return
        }
        // A "show more" row bounds the page from above; the next stored tweet below it bounds it
        // from below. Otherwise the page starts above the newest stored tweet.
        val gap = if (0 <= position) findShowMoreRow(position) else null
        val maxId = gap?.tweet_id
        val sinceId = if (gap != null) findTweetIdBelow(gap.tweet_id) else if (refreshes) null else findNewestTweetId()
        val count = if (gap != null) getMoreLoadType(sinceId, maxId) else getInitialLoadType(sinceId, maxId)
        val mode = TweetMode.extended.name
        when (columnType) {
            Column.Screen.home -> request(TwitterServiceProvider.statusesService().homeTimeline(mode, count, sinceId, maxId),
                    RateLimit.Endpoint.statuses_home_timeline, position, sinceId, maxId, count) { it }
            Column.Screen.mentions -> request(TwitterServiceProvider.statusesService().mentionsTimeline(mode, count, sinceId, maxId),
                    RateLimit.Endpoint.statuses_mentions_timeline, position, sinceId, maxId, count) { it }
            Column.Screen.tweets -> request(TwitterServiceProvider.statusesService().userTimeline(mode, userId, null, count, sinceId, maxId),
                    RateLimit.Endpoint.statuses_user_timeline, position, sinceId, maxId, count) { it }
            Column.Screen.likes -> request(TwitterServiceProvider.favoritesService.list(mode, userId, count, sinceId, maxId),
                    RateLimit.Endpoint.favorites_list, position, sinceId, maxId, count) { it }
            Column.Screen.list_tweets -> request(TwitterServiceProvider.listsService().statuses(mode, this.tweetId, count, sinceId, maxId),
                    RateLimit.Endpoint.list_statuses, position, sinceId, maxId, count) { it }
            Column.Screen.retweets -> request(TwitterServiceProvider.statusesService().retweets(this.tweetId, mode, count),
                    RateLimit.Endpoint.statuses_retweets, position, null, null, null) { it }
            Column.Screen.search -> {
                val query = columnData?.query
                // Without a keyword there is nothing to search; the stored rows are shown.
                if (query.isNullOrBlank()) {
                    onUpdateData(position = position)
                    return
                }
                request(TwitterServiceProvider.searchService().tweets(mode, query, count, sinceId, maxId),
                        RateLimit.Endpoint.search_tweets, position, sinceId, maxId, count) { it.statuses }
            }
            Column.Screen.quoted_tweets -> {
                val screenName = findUser(userId)?.screen_name ?: return onUpdateData(position = position)
                request(TwitterServiceProvider.searchService().tweets(mode, "twitter.com/$screenName/status", count, sinceId, maxId),
                        RateLimit.Endpoint.search_tweets, position, sinceId, maxId, count) { result ->
                    result.statuses
                }
            }
            Column.Screen.tweet_detail -> request(TwitterServiceProvider.statusesService().show(mode, this.tweetId, false, true, true),
                    RateLimit.Endpoint.statuses_show, position, null, null, null) { listOf(it) }
            else -> (host as? BaseActivity)?.logAndShowMessage("Not implemented action: $columnType")
        }
    }

    /**
     * Replies are searched as tweets to the author newer than the detail tweet.
     */
    private fun fetchReplies(position: Int) {
        val tweet = findTweet(tweetId) ?: return
        val screenName = tweet.user?.screen_name ?: return
        RealmManager.openRealm().use {
            it.executeTransaction { r ->
                r.where(TwitterTweet::class.java).equalTo(TwitterTweet.TweetField.id.name, TwitterTweet.makeKey(accountId, tweetId))
                        .findFirst()?.search_reply_last_time = java.util.Date().time
            }
        }
        request(TwitterServiceProvider.searchService().tweets(TweetMode.extended.name, "to:$screenName", AppConstants.maxPageSize, tweetId, null),
                RateLimit.Endpoint.search_tweets, position, null, null, null) { result ->
            result.statuses.filter { it.inReplyToStatusId == tweetId }
        }
    }

    /**
     * @param count the page size asked for, or null when the answer is not a page of a timeline.
     */
    private fun <T> request(call: Call<T>, endpoint: RateLimit.Endpoint, position: Int, sinceId: Long?,
                            maxId: Long?, count: Int?, tweetsOf: (T) -> List<Tweet>) {
        call.enqueue(object : Callback<T>() {
            override fun success(result: Result<T>?) {
                val data = result?.data ?: return handleFailure(null, endpoint, position)
                saveFetchedTweets(position, result.response, tweetsOf(data), endpoint, sinceId, maxId, count)
            }

            override fun failure(exception: TwitterException?) {
                handleFailure(exception, endpoint, position)
            }
        })
    }

    /**
     * Stores a page, replaces the "show more" row it was loaded for, and leaves a new one below a
     * full page that did not reach the stored tweets.
     */
    fun saveFetchedTweets(position: Int, response: Response<*>, tweets: List<Tweet>, endpoint: RateLimit.Endpoint,
                          sinceId: Long?, maxId: Long?, count: Int?) {
        val lastModified = ResponseHeaders.getLastModified(response)
        var saved = 0
        RealmManager.openRealm().use {
            it.executeTransaction { r ->
                val data = r.where(ColumnData::class.java)
                        .equalTo(ColumnData.ColumnDataField.key.name, columnDataKey).findFirst()
                if (maxId != null) {
                    r.where(ColumnDataTweet::class.java)
                            .equalTo(ColumnDataTweet.ColumnDataTweetField.key.name, ColumnDataTweet.createKey(columnDataKey, maxId, true))
                            .findAll().deleteAllFromRealm()
                }
                for (tweet in tweets) {
                    if (sinceId != null && tweet.id <= sinceId) continue
                    if (Column.Screen.quoted_tweets == columnType && tweet.quotedStatus?.user?.id != userId) continue
                    val twitterTweet = TwitterTweet(accountId, lastModified, tweet)
                    r.insertOrUpdate(ColumnDataTweet(ColumnDataTweet.createKey(columnDataKey, tweet.id), columnDataKey,
                            tweet.id, 0, false, data, twitterTweet, false))
                    saved++
                }
                val oldest = tweets.minOfOrNull { it.id }
                if (oldest != null && count != null && count <= tweets.size && (sinceId ?: 0L) < oldest - 1) {
                    r.insertOrUpdate(ColumnDataTweet(ColumnDataTweet.createKey(columnDataKey, oldest - 1, true), columnDataKey,
                            oldest - 1, 0, true, data, null, false))
                }
                if (data != null) {
                    data.x_rate_limit_remaining = ResponseHeaders.getRateLimitRemaining(response)
                    data.x_rate_limit_reset = ResponseHeaders.getRateLimitReset(response)
                    ColumnData.touchUpdatedAt(data)
                }
                RateLimit.updateFromResponse(r, context, accountId, endpoint, response)
            }
        }
        onUpdateData(tweets.firstOrNull { Column.Screen.quoted_tweets != columnType || it.quotedStatus?.user?.id == userId }?.id, saved, position)
    }

    fun onUpdateData(targetId: Long? = null, insertedCount: Int = -1, position: Int) {
        ColumnDataTweet.insertTweet(context, columnDataKey, position, insertedCount)
        (host as? Activity)?.runOnUiThread {
            listener?.showData(targetId, insertedCount, true, position)
            listener?.finishRefreshing(position)
        }
        actionListener?.onActionComplete(columnDataKey, insertedCount, accountId, targetId, position)
    }

    private fun saveQuery(query: String) {
        RealmManager.openRealm().use {
            it.executeTransaction { r ->
                r.where(ColumnData::class.java).equalTo(ColumnData.ColumnDataField.key.name, columnDataKey)
                        .findFirst()?.query = query
            }
        }
    }

    private fun findShowMoreRow(position: Int): ColumnDataTweet? {
        val rows = loadTweets(realm, false)
        return if (position < rows.size) rows[position]?.takeIf { it.is_more_tweets } else null
    }

    private fun findNewestTweetId(): Long? {
        return loadTweets(realm, false).filter { !it.is_more_tweets && it.tweet != null }.maxOfOrNull { it.tweet_id }
    }

    private fun findTweetIdBelow(tweetId: Long): Long? {
        return loadTweets(realm, false).filter { !it.is_more_tweets && it.tweet != null && it.tweet_id < tweetId }.maxOfOrNull { it.tweet_id }
    }
}
