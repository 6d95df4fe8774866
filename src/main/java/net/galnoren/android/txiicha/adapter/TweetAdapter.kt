/*
 * Backs a tweet column list from live Realm results, choosing per position among plain tweet rows,
 * a detail row for one tweet, a show-more row, ad rows and retweeter user rows. getItemViewType
 * decides the kind, and getRowType turns that number into the enum. getView inflates or reuses the
 * matching view and binds it with the column controller, the listeners and the tweet data. Both
 * the type lookup and the view building catch IllegalStateException, report it and fall back, so
 * the list still gets a view.
 */
package net.galnoren.android.txiicha.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import io.realm.RealmResults

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnDataTweet
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.TweetColumn
import net.galnoren.android.txiicha.view.AdsRowView
import net.galnoren.android.txiicha.view.ShowMoreRowView
import net.galnoren.android.txiicha.view.TweetRowDetailView
import net.galnoren.android.txiicha.view.TweetRowView
import net.galnoren.android.txiicha.view.UserRowRetweetsDetailView
import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.view.BaseActivity

/**
 * detailTweetId is compared with each row's tweet id to find the row drawn as a detail view.
 * activity and friendshipCallback may be null, but the retweets row casts activity to Activity and
 * so needs it set.
 */
class TweetAdapter(context: Context,
                   columnDataTweetList: RealmResults<ColumnDataTweet>,
                   private val tweetCallback: TweetActionListener?,
                   private val activity: TweetListActions?,
                   private val appTwitterTweetManager: TweetColumn,
                   private val detailTweetId: Long,
                   private val friendshipCallback: ClearableView?) : BaseAdapter() {

    enum class RowType {
        StatusRowView,
        StatusDetailRowView,
        ShowMoreTweets,
        AdsRowView,
        UserRowRetweetsDetailView
    }

    /**
     * Holds the results the adapter reads. The setter is private and nothing here reassigns it, so
     * count and items follow changes in the live results.
     */
    var tweets: RealmResults<ColumnDataTweet> = columnDataTweetList
        private set

    private val inflater: LayoutInflater =
            context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getViewTypeCount() = RowType.values().size

    override fun getItem(position: Int): Any {
        return getColumnDataTweet(position)
    }

    /**
     * Checks run in priority order: show-more marker, then the detail tweet, then the two ad slot
     * ids, and only then the retweets screen. For example, on the retweets screen a row whose
     * tweet_id equals ColumnController.defaultTime() still becomes an ad row.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            if (getColumnDataTweet(position).is_more_tweets) {
                return RowType.ShowMoreTweets.ordinal
            }

            if (isDetailRow(position)) {
                return RowType.StatusDetailRowView.ordinal
            }

            // Rows whose tweet id matches an ads slot show an ad
            if (ColumnController.defaultTime() == getColumnDataTweet(position).tweet_id) {
                return RowType.AdsRowView.ordinal
            }

            if (ColumnController.defaultLastTime() == getColumnDataTweet(position).tweet_id) {
                return RowType.AdsRowView.ordinal
            }

            if (Column.Screen.retweets == appTwitterTweetManager.screen) {
                return RowType.UserRowRetweetsDetailView.ordinal
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException while reading the row is reported, and the row is then
            // treated as a plain tweet row.
            CrashReporter.report(e)
            return RowType.StatusRowView.ordinal
        }

        return RowType.StatusRowView.ordinal
    }

    fun getColumnDataTweet(position: Int): ColumnDataTweet {
        // The !! turns a null element into a NullPointerException, which the IllegalStateException
        // handlers here do not catch.
        return tweets[position]!!
    }

    override fun getItemId(position: Int): Long {
        // Row ids are tweet ids, which is what isDetailRow compares with detailTweetId.
        return getColumnDataTweet(position).tweet_id
    }

    override fun getCount(): Int {
        return tweets.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return try {
            val view = when (getRowType(position)) {
                TweetAdapter.RowType.StatusRowView -> {
                    (convertView as TweetRowView? ?: inflater.inflate(R.layout.row_tweet, parent, false) as TweetRowView).apply {
                        // The tweet manager is cast to ColumnController here, so plain rows need a
                        // TweetColumn that is also a ColumnController. The detail row below takes
                        // it without a cast.
                        bindTweet(appTwitterTweetManager as ColumnController, viewGroup = parent, position = position, twitterTweet = getColumnDataTweet(position).tweet, tweetActionListener = tweetCallback, actions = activity, key = getColumnDataTweet(position).column_data?.column_key, columnSetId = getColumnDataTweet(position).order_index)
                    }
                }

                TweetAdapter.RowType.StatusDetailRowView -> {
                    (convertView as TweetRowDetailView? ?: inflater.inflate(R.layout.row_tweet_detail, parent, false) as TweetRowDetailView).apply {
                        bindTweet(appTwitterTweetManager, swipeRefreshLayout = parent, position = position, twitterTweet = getColumnDataTweet(position).tweet, tweetActionListener = tweetCallback, tweetListActions = activity, tweetListId = getColumnDataTweet(position).column_data?.column_key)
                    }
                }

                TweetAdapter.RowType.ShowMoreTweets -> {
                    (convertView as ShowMoreRowView? ?: inflater.inflate(R.layout.row_show_more, parent, false) as ShowMoreRowView).apply {
                        updateState(type = ShowMoreRowView.ShowMoreType.tweets, doShowProgress = getColumnDataTweet(position).is_progress)
                    }
                }

                TweetAdapter.RowType.AdsRowView ->
                    (convertView as AdsRowView? ?: inflater.inflate(R.layout.row_ads, parent, false) as AdsRowView).apply {
                        // Ad rows need a non-null activity that is a BaseActivity; otherwise
                        // the cast throws.
                        bind(snackbarActivity = activity as BaseActivity)
                    }

                TweetAdapter.RowType.UserRowRetweetsDetailView ->
                    (convertView as UserRowRetweetsDetailView? ?: inflater.inflate(R.layout.row_user_retweets_detail, parent, false) as UserRowRetweetsDetailView).apply {
                        bindTweet(activity as Activity, friendshipCallback, getColumnDataTweet(position).tweet)
                    }
            }
            view
        } catch (e: IllegalStateException) {
            CrashReporter.report(e)
            // On failure, return an unbound row of this position's type
            val view: View = convertView ?: inflater.inflate(layoutFor(getRowType(position)), parent, false)
            view
        }
    }

    fun getRowType(position: Int): TweetAdapter.RowType {
        return RowType.values()[getItemViewType(position)]
    }

    /**
     * Lists every RowType so the when stays exhaustive. Its layouts must match the ones getView
     * inflates for each type.
     */
    private fun layoutFor(rowType: RowType): Int = when (rowType) {
        RowType.StatusRowView -> R.layout.row_tweet
        RowType.StatusDetailRowView -> R.layout.row_tweet_detail
        RowType.ShowMoreTweets -> R.layout.row_show_more
        RowType.AdsRowView -> R.layout.row_ads
        RowType.UserRowRetweetsDetailView -> R.layout.row_user_retweets_detail
    }

    /**
     * True for each row whose tweet id equals detailTweetId, so every such row is drawn as a
     * detail row.
     */
    fun isDetailRow(position: Int): Boolean {
        return this.detailTweetId == getItemId(position)
    }
}
