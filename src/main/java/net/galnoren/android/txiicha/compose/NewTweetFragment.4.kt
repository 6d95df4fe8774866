package net.galnoren.android.txiicha.compose

import android.net.Uri
import android.os.Handler
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.Date
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.fragment.MessageFragment
import net.galnoren.android.txiicha.fragment.SearchFragment
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.HashTagAutoCompleteTextView
import net.galnoren.android.util.android.view.SnackbarActivity
import net.galnoren.android.util.twitter.TweetLink
import net.galnoren.android.util.twitter.TwitterUtils

class NewTweetFragment : Fragment(), FragmentHost, ClearableView, ShowcaseStartListener {

    companion object {

        fun newInstance(): NewTweetFragment {
            return NewTweetFragment()
        }
    }

    private var tweetListActions: TweetListActions? = null

    private var sending = false

    fun openSearchColumn(accountId: Long, userId: Long, columnId: String,
                         time: Long, argStr: String, query: String, forceNew: Boolean) {

        (currentFragment as? SearchFragment)?.let { searchFragment ->

            // 表示中と同じカラムなら開かない
            if (forceNew.not()) {

                // With no column data, only the let block is left, so a new search column is still
                // added.
                val columnData = searchFragment.columnController?.columnData ?: return@let

                // The key is compared only for a positive time. Keys built with time 0 or less are
                // never compared.
                if (0 < time
                        && columnData.key == ColumnData.buildKey(accountId, userId, Column.Screen.search.name, time, argStr)) {

                    return
                }

                // A query that differs only in letter case counts as the same column, so nothing
                // is opened.
                if (columnData.query.equals(query, true)) {

                    return
                }
            }
        }

        // A time of 0 or less is replaced by the current time, so each new search column gets its
        // own time.
        addFragmentToPager(
                SearchFragment.newInstance(backNavigation, accountId, userId, columnId,
                        if (0 < time) time else Date().time, argStr, false, query))
    }

    fun openColumn(accountId: Long, userId: Long, columnId: String, time: Long = 0L,
                   forceNew: Boolean = false) {

        (currentFragment as? MessageFragment)?.let { messageFragment ->

            // 表示中と同じカラムなら開かない
            if (forceNew.not()) {

                // With the default time of 0, the id matches an open column for the same account,
                // user and column.
                if (messageFragment.messageId == MessageFragment.buildMessageId(accountId, userId, columnId, time)) {

                    return
                }
            }
        }

        addFragmentToPager(
                MessageFragment.newInstance(
                        backNavigation, accountId, userId, columnId, time, TextUtil.empty))
    }

    fun buildReplyText(targetTweet: TwitterTweet) : String {

        // A tweet whose owner_id equals its author's user_id gets no mentions, so the result is
        // empty.
        if (targetTweet.owner_id == targetTweet.user?.user_id) {
            return TextUtil.empty
        }

        val screenNames = arrayListOf<String>()

        val authorScreenName = targetTweet.user?.screen_name

        // With no user or screen name, the author is left out and only the mentions are added.
        authorScreenName?.let { screenNames.add(it) }

        targetTweet.entities?.let {
            // Mentions are added in the order they appear, and repeats among them are kept.
            it.user_mentions?.forEach { mentionEntity ->
                mentionEntity.screen_name?.let { screenName ->

                    if ((TwitterRealmHelper.currentUser?.screen_name != screenName)
                            && authorScreenName != screenName) {

                        screenNames.add(screenName)
                    }
                }
            }
        }

        var replyText = TextUtil.empty

        screenNames.forEach { replyText += "@$it " }

        return replyText
    }

    fun applyLayout() {

        // Without a context, the method returns before any view is scaled.
        with(MyApplication.from(context ?: return).tweetTextAreaScale) {
            // Each size, margin or padding call applies to the view most recently passed to
            // setView, so each call must follow the setView of its view.
            setView(findView(R.id.newTweetMenuRelativeLayout) as RelativeLayout)
            MARGINS(TOP = 6F)
            // Picture
            setView(findView(R.id.newTweetPicturesLinearLayout) as LinearLayout)
            SIZE(HEIGHT = 60F)
            PADDING(LEFT = 2F, RIGHT = 6F)
            setView(findView(R.id.newTweetPicture0ImageView) as ImageView)
            MARGINS(LEFT = 4F)
            setView(findView(R.id.newTweetPicture1ImageView) as ImageView)
            MARGINS(LEFT = 4F)
            setView(findView(R.id.newTweetPicture2ImageView) as ImageView)
            MARGINS(LEFT = 4F)
            setView(findView(R.id.newTweetPicture3ImageView) as ImageView)
            MARGINS(LEFT = 4F)

            setView(findView(R.id.newTweetEditText) as HashTagAutoCompleteTextView)
            TEXT_SIZE(DP = 13F)
            MARGINS(LEFT = 5F, TOP = 8F, RIGHT = 5F, BOTTOM = 8F)
            PADDING(ALL = 4F)
            setView(findView(R.id.new_tweet_length_text_view) as TextView)
            TEXT_SIZE(DP = 8F)
            // These negative margins pull the view out past the edges of its parent.
            MARGINS(RIGHT = -4F, BOTTOM = -4F)
            setView(findView(R.id.newTweetAvatarImageView) as ImageView)
            SQUARE(LENGTH = 12F)
            MARGINS(LEFT = -4F, BOTTOM = -4F)
            setView(findView(R.id.newTweetArgumentTextLabel) as TextView)
            TEXT_SIZE(DP = 5.5F)
            MARGINS(LEFT = 2F, BOTTOM = -7F)
            setView(findView(R.id.newTweetArgumentTextView) as TextView)
            TEXT_SIZE(DP = 5.5F)
            setView(findView(R.id.sendNewTweetImageView) as ImageView)
            SIZE(WIDTH = 30F, HEIGHT = 26F)
            MARGINS(RIGHT = 8F)
            PADDING(LEFT = 6F, RIGHT = 6F)
            setView(findView(R.id.newTweetCameraImageView) as ImageView)
            SIZE(WIDTH = 30F, HEIGHT = 26F)
            MARGINS(LEFT = 8F)
            PADDING(LEFT = 6F, RIGHT = 6F)
            setView(findView(R.id.newTweetRemovePicturesImageView) as ImageView)
            SIZE(WIDTH = 30F, HEIGHT = 26F)
            MARGINS(LEFT = 8F)
            PADDING(LEFT = 6F, RIGHT = 6F)
            setView(findView(R.id.newTweetPinImageView) as ImageView)
            SIZE(WIDTH = 30F, HEIGHT = 26F)
            MARGINS(LEFT = 8F)
            PADDING(LEFT = 6F, RIGHT = 6F)
            setView(findView(R.id.newTweetAvatarImageView) as ImageView)
            SQUARE(LENGTH = 12F)
        }

        // Menu buttons use the frame button scale, not the tweet text area scale.
        with(MyApplication.from(context ?: return).frameButtonsScale) {
            setView(findView(R.id.bigMenuButtonInclude))
            SIZE(WIDTH = 120F)
            MARGINS(BOTTOM = 20F)
            // 「ボタン」
            setView(findView(R.id.bigMenuButtonInclude).
                    findViewById<RelativeLayout>(R.id.big_menu_button_layout))
            SIZE(WIDTH = 120F)
            PADDING(ALL = 6F)
            setView(findView(R.id.bigMenuButtonInclude).
                    findViewById<ImageView>(R.id.iconImageView))
            SQUARE(LENGTH = 27F)
            setView(findView(R.id.bigMenuButtonInclude).
                    findViewById<TextView>(R.id.textView))
            TEXT_SIZE(DP = 13.5F)
            MARGINS(TOP = 2F)
            setView(findView(R.id.menuBarInclude).
                    findViewById<LinearLayout>(R.id.menus_layout))
            SIZE(HEIGHT = 41F)
            setView(findView(R.id.subMenuBarInclude).
                    findViewById<LinearLayout>(R.id.menus_layout))
            SIZE(HEIGHT = 41F)

            val menusLinearLayout = getMenuBarViews()
            val subMenusLinearLayout = getSubMenuBarViews()
            // The same icon and text sizes are applied to every menu bar view and every sub menu
            // bar view.
            menusLinearLayout.forEach {
                setView(it.findViewById<ImageView>(R.id.iconImageView))
                SQUARE(LENGTH = 18F)
                MARGINS(TOP = 6F)
                setView(it.findViewById<TextView>(R.id.textView))
                TEXT_SIZE(DP = 9F)
                MARGINS(TOP = 2F)
            }

            subMenusLinearLayout.forEach {
                setView(it.findViewById<ImageView>(R.id.iconImageView))
                SQUARE(LENGTH = 18F)
                MARGINS(TOP = 6F)
                setView(it.findViewById<TextView>(R.id.textView))
                TEXT_SIZE(DP = 9F)
                MARGINS(TOP = 2F)
            }
        }
    }

    fun performTweetAction(twitterTweetAction: TwitterUtils.TweetAction,
                           position: Int = -1, tweet: TwitterTweet? = null,
                           link: TweetLink? = null, text: String? = null,
                           uris: List<Uri>? = null) {

        (activity as SnackbarActivity).snackbar?.let {

            // When the condition on the snackbar holds, it is dismissed first and the action is
            // run later. Otherwise the action runs at once.
            if (it.isShown()) {

                (activity as SnackbarActivity).dismissSnackbar()

                // スナックバーが閉じてから実行する
                Handler().postDelayed({

                    handleAction(twitterTweetAction, position, tweet, link, text, uris)

                }, 200)

                // Returning here keeps the action from also running through the direct call below,
                // so it runs exactly once.
                return
            }
        }

        handleAction(twitterTweetAction, position, tweet, link, text, uris)
    }
}
