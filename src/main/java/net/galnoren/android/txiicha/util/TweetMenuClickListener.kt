/*
 * Routes a tap on the tweet sheet from ActionSheets.showTweetMenu by comparing the tapped index
 * with MenuAction ordinals in one if-chain. Most actions are forwarded to the activity as a
 * TweetActionListener and are skipped when it is not one. Others copy, translate, bookmark, share
 * or open the tweet directly, building links from TwitterTweet.unwrapRetweet(tweet). Cancel (-1)
 * does nothing. Any index that no branch matches falls through to TweetShareHelper with the
 * ResolveInfo list captured when the sheet was built.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ResolveInfo
import android.widget.ImageView
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.util.android.ClipboardHelper
import net.galnoren.android.util.android.FavoonHelper
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.TranslateLauncher
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.TwitterUtils

/**
 * label, position and isExpanded are only passed on to listener callbacks or to a reopened menu.
 * list must be the one populateShareSheet returned for this same sheet, since the fallback branch
 * resolves taps against it.
 */
internal class TweetMenuClickListener(
    private val activity: Activity, private val view: ImageView?, private val tweet: TwitterTweet,
    private val label: String?, private val position: Int, private val isExpanded: Boolean,
    private val list: List<ResolveInfo>
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Reopens the menu with isExpanded flipped and logClick false, so the second sheet logs no
        // extra click; for example, isExpanded false reopens it with true.
        if (which == MenuAction.more.ordinal) {
            // もっと

            ActionSheets.showTweetMenu(activity, view, tweet, label, position, !isExpanded, false)
        } else if (which == MenuAction.reply.ordinal) {
            // 返信

            (activity as? TweetActionListener)?.onTweetActionAt(tweet, label, position)
        } else if (which == MenuAction.quote.ordinal) {
            // 引用

            (activity as? TweetActionListener)?.onTweetRemovedAt(tweet, label, position)
        } else if (which == MenuAction.retweet.ordinal) {
            // リツイート

            (activity as? TweetActionListener)?.onTweetAction(tweet, label)
        } else if (which == MenuAction.like.ordinal) {
            // いいね

            (activity as? TweetActionListener)?.onTweetRemoved(tweet, label)
        } else if (which == MenuAction.like_and_retweet.ordinal) {
            // いいね & リツイート

            (activity as? TweetActionListener)?.onTweetCopy(tweet, label)
        } else if (which == MenuAction.add_a_bookmark.ordinal) {
            // ブックマークに追加

            FavoonHelper.shareToFavoon(
                activity,
                TwitterUtils.buildTweetUrl(TwitterTweet.unwrapRetweet(tweet))
            )
        } else if (which == MenuAction.open_profile.ordinal) {
            // プロフィールを開く

            (activity as? TweetActionListener)?.onTweetDelete(tweet, label)
        } else if (which == MenuAction.who_retweeted.ordinal) {
            // 誰がリツイートしましたか

            (activity as? TweetActionListener)?.onTweetRetweet(tweet, label)
        } else if (which == MenuAction.who_liked.ordinal) {
            // 誰がいいねしましたか

            (activity as? TweetActionListener)?.onTweetReply(tweet, label)
        } else if (which == MenuAction.check_poll.ordinal) {
            // 投票結果を確認

            (activity as? TweetActionListener)?.onTweetShare(tweet, label)
        } else if (which == MenuAction.share.ordinal) {
            // 共有
            AppUtil.shareTweet(activity, TwitterTweet.unwrapRetweet(tweet))
            // Logged after the share is started, with the label given when the menu opened.
            AnalyticsHelper.logEventWithLabel(
                activity,
                AnalyticsHelper.AnalyticsEvent.click_share, label
            )
        } else if (which == MenuAction.copy_tweet.ordinal) {
            // ツイートをコピー

            ClipboardHelper.copyToClipboard(activity, TwitterRealmHelper.getPlainTweetText(tweet))

            (activity as? BaseActivity)?.showFormattedSnackbar(R.string.twitter_copied_to_clipboard)
        } else if (which == MenuAction.copy_link_to_tweet.ordinal) {
            // リンクをコピー

            ClipboardHelper.copyToClipboard(
                activity,
                TwitterUtils.buildTweetUrl(TwitterTweet.unwrapRetweet(tweet))
            )

            (activity as? BaseActivity)?.showFormattedSnackbar(R.string.twitter_copied_to_clipboard)
        } else if (which == MenuAction.open_in_another_app.ordinal) {
            // 他アプリで開く

            IntentUtil.openUrlChooser(activity, TwitterUtils.buildTweetUrl(TwitterTweet.unwrapRetweet(tweet)))

            // Logged after the chooser is opened, with the same label as the other tweet-menu
            // events.
            AnalyticsHelper.logEventWithLabel(
                activity,
                AnalyticsHelper.AnalyticsEvent.click_open_in_another_app, label
            )
        } else if (which == MenuAction.microsoft_translator.ordinal) {
            // The translators get the plain text of the tweet as passed in, while the
            // link-building branches use unwrapRetweet.
            TranslateLauncher.shareToMicrosoftTranslator(activity, TwitterRealmHelper.getPlainTweetText(tweet))
        } else if (which == MenuAction.google_translator.ordinal) {
            TranslateLauncher.shareToGoogleTranslate(activity, TwitterRealmHelper.getPlainTweetText(tweet))
        } else if (which == MenuAction.delete_tweet.ordinal) {
            (activity as? TweetActionListener)?.onTweetIdRemoved(tweet.tweet_id)
        } else if (which == -1) {
            // Cancelをタップした

            // 処理なし
        } else {
            // Fallback for every index not matched above and not -1: TweetShareHelper.shareTweet
            // receives the tapped index, the list from populateShareSheet and the unwrapped tweet.
            TweetShareHelper.shareTweet(activity, list, which, TwitterTweet.unwrapRetweet(tweet))
        }
    }
}
