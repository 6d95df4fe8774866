/*
 * Builds the bottom-sheet menus for a screen's more button, a tweet and a direct message, each
 * through AppUtil.createBottomSheet. Every entry is registered under a MenuAction ordinal and
 * cancel under -1. The paired listener (ScreenMenuClickListener, TweetMenuClickListener or
 * MessageMenuClickListener) tells taps apart by comparing the index it receives with those same
 * ordinals. The screen menu is not built here: bindMoreButton only installs a click listener that
 * assembles the sheet on each tap. showTweetMenu and showMessageMenu build and show their sheets
 * at once. Keeping every id distinct, and non-negative except cancel, is what lets the listeners'
 * if-chains pick the right branch.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.util.android.ImageUtil

/**
 * BottomSheetでのメニューの表示
 */
object ActionSheets {

    /**
     * もっと閲覧メニューを表示
     * @param activity Context
     * @param moreImageView もっと
     * @param icon アイコン
     * @param title タイトル
     * @param column カラム
     */
    fun bindMoreButton(
        activity: Activity?, moreImageView: ImageView,
        icon: Drawable, title: String, column: ColumnController?,
        positionSavable: PositionSavable? = null, titleProvider: (() -> String)? = null
    ) {
        // A null activity leaves the image view untouched, with no icon and no listener; the check
        // has to come first because ScreenMenuClickListener takes a non-null Activity.
        if (activity == null) {
            return
        }

        // Setting the image and the listener on each call replaces whatever an earlier bind left
        // on this view.
        moreImageView.setImageResource(R.mipmap.expand_arrow_100px)

        // The listener only captures the arguments; the sheet is built when tapped, so
        // titleProvider and the column's state are read at tap time, not now.
        moreImageView.setOnClickListener(
            ScreenMenuClickListener(
                column, activity, titleProvider, title,
                icon, positionSavable
            )
        )
    }

    /**
     * もっと閲覧メニューを表示
     * @param activity Context
     * @param imageView もっと
     * @param iconRes アイコン
     * @param title タイトル
     * @param column カラム
     */
    fun bindMoreButtonRes(
        activity: Activity?, imageView: ImageView, iconRes: Int, title: String,
        column: ColumnController?, positionSavable: PositionSavable? = null,
        titleProvider: (() -> String)? = null
    ) {
        // Returns before ImageUtil.loadDrawable, which takes a non-null activity, so a null
        // activity loads no drawable and binds nothing.
        if (activity == null) {
            return
        }

        // Delegates with the loaded drawable, so both entry points share one binding path.
        bindMoreButton(
            activity, imageView, ImageUtil.loadDrawable(activity, iconRes), title,
            column, positionSavable, titleProvider
        )
    }

    /**
     * Tweetのオプションを表示
     * @param activity Context
     * @param view 画像
     * @param twitterTweet Tweet
     * @param label ラベル
     * @param position 位置
     * @param isExpanded 展開中かどうか
     * @param logClick ロギングするかどうか
     */
    fun showTweetMenu(
        activity: Activity, view: ImageView?, twitterTweet: TwitterTweet,
        label: String?, position: Int, isExpanded: Boolean, logClick: Boolean = true
    ) {
        // TweetMenuClickListener passes logClick false when it reopens this menu for the more
        // action, so that reopen is not logged as a second click.
        if (logClick) {
            AnalyticsHelper.logEventWithLabel(
                activity, AnalyticsHelper.AnalyticsEvent.click_tweet_menu, label
            )
        }

        // The tapped image's current drawable becomes the sheet icon; a null view gives a null
        // icon.
        val drawable = view?.drawable

        // Fixed entries that every tweet gets, each keyed by the MenuAction ordinal that
        // TweetMenuClickListener matches; the title text comes from the tweet returned by
        // unwrapRetweet.
        val builder = AppUtil.createBottomSheet(activity)
            .icon(drawable)
            .title(TwitterTweet.unwrapRetweet(twitterTweet).text)
            .sheet(
                MenuAction.like_and_retweet.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.two_hearts_100px),
                MyApplication.formatString(activity, R.string.like_and_retweet)
            )
            .sheet(
                MenuAction.add_a_bookmark.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.bookmark_100px),
                MyApplication.formatString(activity, R.string.add_a_bookmark)
            )
            .sheet(
                MenuAction.who_retweeted.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.action_retweet),
                MyApplication.formatString(activity, R.string.who_retweeted)
            )
            .sheet(
                MenuAction.who_liked.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.action_like),
                MyApplication.formatString(activity, R.string.who_liked)
            )
            .sheet(
                MenuAction.check_poll.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.poll_topic_filled_100),
                MyApplication.formatString(activity, R.string.check_poll)
            )
            .sheet(
                MenuAction.copy_tweet.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.copy_100px),
                MyApplication.formatString(activity, R.string.copy_tweet)
            )
            .sheet(
                MenuAction.copy_link_to_tweet.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.copy_link_100px),
                MyApplication.formatString(activity, R.string.twitter_copy_link_to_tweet)
            )
            .sheet(
                MenuAction.microsoft_translator.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.microsoft_100px),
                MyApplication.formatString(activity, R.string.microsoft_translator)
            )
            .sheet(
                MenuAction.google_translator.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.google_100px),
                MyApplication.formatString(activity, R.string.google_translator)
            )
            .sheet(
                MenuAction.share.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.upload_100),
                MyApplication.formatString(activity, R.string.share)
            )
            .sheet(
                MenuAction.open_in_another_app.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.upload_100),
                MyApplication.formatString(activity, R.string.open_in_another_app)
            )

        val owner_id = twitterTweet.owner_id
        val user = twitterTweet.user

        // The delete entry appears only when the tweet has a user whose user_id equals the tweet's
        // owner_id and TwitterTweet.hasRetweetedStatus is false for that owner and tweet id; a
        // null user never gets it.
        if (user != null && owner_id == user.user_id) {
            if (!TwitterTweet.hasRetweetedStatus(twitterTweet.owner_id, twitterTweet.tweet_id)) {
                builder
                    .sheet(
                        MenuAction.delete_tweet.ordinal,
                        ImageUtil.loadDrawable(activity, R.mipmap.waste_100px),
                        MyApplication.formatString(activity, R.string.twitter_delete_tweet)
                    )
            }
        }

        // populateShareSheet adds its share entries to the same builder and returns the
        // ResolveInfo list that TweetMenuClickListener later hands, with the tapped index, to
        // TweetShareHelper.shareTweet.
        val list = TweetShareHelper.populateShareSheet(activity, builder)

        // Cancel uses id -1, which no MenuAction ordinal can equal since ordinals start at zero;
        // every listener here lets it fall through with no action.
        builder
            .sheet(-1, ImageUtil.loadDrawable(activity, R.mipmap.cancel_100),
                MyApplication.formatString(activity, R.string.cancel))
            .listener(TweetMenuClickListener(
                activity, view, twitterTweet, label, position, isExpanded, list))
            .show()
    }

    /**
     * メッセージのオプションを表示
     * @param activity Context
     * @param view 画像
     * @param twitterMessage メッセージ
     * @param logClick ロギングするかどうか
     */
    fun showMessageMenu(
        activity: Activity, view: ImageView?, twitterMessage: TwitterMessage, logClick: Boolean = true
    ) {
        // Logged under the fixed label "message", whereas tweet menus log the label passed in by
        // the caller.
        if (logClick) {
            AnalyticsHelper.logEventWithLabel(
                activity, AnalyticsHelper.AnalyticsEvent.click_message_menu, "message"
            )
        }

        val drawable = view?.drawable

        // The delete entry is offered for every message; whether anything is deleted is decided in
        // MessageMenuClickListener.
        AppUtil.createBottomSheet(activity)
            .icon(drawable)
            .title(twitterMessage.text)
            .sheet(
                MenuAction.copy_message.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.copy_100px),
                MyApplication.formatString(activity, R.string.copy_message)
            )
            .sheet(
                MenuAction.microsoft_translator.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.microsoft_100px),
                MyApplication.formatString(activity, R.string.microsoft_translator)
            )
            .sheet(
                MenuAction.google_translator.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.google_100px),
                MyApplication.formatString(activity, R.string.google_translator)
            )
            .sheet(
                MenuAction.delete_message.ordinal,
                ImageUtil.loadDrawable(activity, R.mipmap.waste_100px),
                MyApplication.formatString(activity, R.string.twitter_delete_message)
            )
            .sheet(-1, ImageUtil.loadDrawable(activity, R.mipmap.cancel_100),
                MyApplication.formatString(activity, R.string.cancel))
            .listener(MessageMenuClickListener(drawable, twitterMessage, activity))
            .show()
    }
}
