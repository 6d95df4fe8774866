package net.galnoren.android.txiicha.compose

import android.net.Uri
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Media
import java.net.URLEncoder
import java.util.Calendar
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.fragment.WebBrowserFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.receiver.ColumnAddReceiver
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.WebUrls
import net.galnoren.android.util.android.ExceptionLogger
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.KeyboardUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.android.view.HashTagAutoCompleteTextView
import net.galnoren.android.util.twitter.TweetLink
import net.galnoren.android.util.twitter.TwitterUtils
import net.galnoren.android.util.twitter.TwitterUtils.TweetAction
import okhttp3.MediaType
import okhttp3.RequestBody

class NewTweetFragment : Fragment(),
        FragmentHost, ClearableView, ShowcaseStartListener {

    private var host: TweetListActions? = null

    private var sending: Boolean = false

    private var receiver: ColumnAddReceiver? = null
    fun showColumn(columnData: ColumnData) {
        // Drops repeat calls while a column is opening; the flag is cleared 50 ms later, so taps
        // inside that window are ignored.
        if (sending) {
            Logger.logDebug("canceled show column: ${columnData.key}")
            return
        }
        sending = true
        Logger.logDebug("showing column... ${columnData.key}")
        try {
            with(columnData) {
                openColumn(owner_id, user_id, column_key, arg_id, arg_str, query = query)
            }
            hideSubMenuBar()
        } catch (e: IllegalStateException) {
            ExceptionLogger.CrashReporter.report(e)
        }
        Logger.logDebug("column shown. ${columnData.key}")

        // Reset runs on a fresh Handler, so it lands after the current message finishes.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                sending = false
            }
        }, 50)
    }

    fun navigateBack(): Boolean {
        val fragment = getCurrentFragment()

        // Browser history is consumed before pager pages; false leaves the back press to the
        // caller.
        if (fragment is WebBrowserFragment && fragment.goBackInBrowser()) {
            return true
        }
        val pager = findView(ViewIds.viewPager) as ViewPager
        if (pager.currentItem > 0) {
            val pager = findView(ViewIds.viewPager) as ViewPager
            pager.currentItem -= 1
            return true
        }
        return false
    }

    fun goToFirstPage() {
        val pager = findView(ViewIds.viewPager) as ViewPager
        if (pager.currentItem > 0) {
            val pager = findView(ViewIds.viewPager) as ViewPager
            pager.currentItem = 0
        }
    }

    fun showPostedTweets() {
        val userId = TwitterRealmHelper.latestUserId
        openColumn(userId, userId,
                Column.Screen.tweets.name, 0, null, true)
    }

    fun parseArgumentId(): Long? {
        val tv = findView(ViewIds.newTweetArgumentTextView) as TextView
        val arg = tv.text.toString()

        if (arg.length > 0) {
            try {
                return arg.toLong()
            } catch (e: Exception) {
                ExceptionLogger.CrashReporter.report(e)
                return null
            }

        }
        return null
    }

    private val mediaIds: ArrayList<Long> = ArrayList<Long>()
    /**
     * Null rather than an empty string when there are no pictures, so no media ids are sent.
     * Example: [11, 22] gives "11,22".
     */
    fun getMediaIdsString(): String? {
        if (mediaIds.size > 0) {
            return mediaIds.joinToString(",")
        }
        return null
    }

    fun showTwitterError(e: TwitterException?) {
        AppUtil.handleError(e, null, host)
    }

    fun onMediaUploaded(newTweetPictureUris: List<Uri>, result: Result<Media>?) {
        // A null result ends the upload chain without sending the tweet.
        if (result != null) {
            mediaIds.add(result.data.mediaId)
            // mediaIds.size doubles as the next picture index: with 3 pictures, after the first
            // upload size is 1 so index 1 uploads next; after the third, size 3 reaches the total
            // and the tweet is sent.
            if (newTweetPictureUris.size <= mediaIds.size) {
                // Passing true keeps sendTweet from calling startMediaUpload again, which would
                // clear the ids and restart the uploads.
                sendTweet(true)
            } else {
                uploadMedia(newTweetPictureUris, mediaIds.size)
            }
        }
    }

    /**
     * Uploads one picture; the callback chains the next, so pictures upload strictly one at a
     * time, in list order.
     */
    fun uploadMedia(newTweetPictureUris: List<Uri>, index: Int) {
        (host as? BaseActivity)?.showPersistentFormattedSnackbar(
                R.string.sending_images, mediaIds.size + 1, newTweetPictureUris.size)
        val uri = newTweetPictureUris[index]

        val service = TwitterServiceProvider.getMediaService()
        val c = context
        // Nothing is sent unless a context is available.
        if (c != null) {
            val encoded = ImageUtil.encodeToBase64(c, uri)
            val c = context
            if (c != null) {
                val body = RequestBody.create(MediaType.parse(ImageUtil.getMimeType(c, uri)), encoded)
                service.upload(null, body).enqueue(object : Callback<Media>() {
                    override fun success(result: Result<Media>?) {
                        onMediaUploaded(newTweetPictureUris, result)
                    }

                    override fun failure(e: TwitterException?) {
                        showTwitterError(e)
                    }
                })
            }
        }
    }

    fun startMediaUpload(): Boolean {
        // Ids from an earlier attempt must not leak into this tweet.
        mediaIds.clear()
        val pictureUris = pictureUris
        if (pictureUris.size > 0) {
            uploadMedia(pictureUris, 0)
            // True means the upload chain will call sendTweet itself once every picture is done.
            return true
        }
        return false
    }

    fun sendTweet(afterUpload: Boolean = false) {
        // With pictures, the post waits until every picture has uploaded.
        if (!afterUpload && startMediaUpload()) {
            return
        }

        (host as? BaseActivity)
                ?.showPersistentFormattedSnackbar(R.string.sending_tweet)

        val service = TwitterServiceProvider.getStatusesService()

        // Empty or non-numeric argument text gives null, so the tweet is posted without a reply
        // id.
        val replyId = parseArgumentId()
        val quotedTweet = (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                .getTag(R.id.tag_new_tweet_quote_status) as? TwitterTweet
        val quoteStatusLink =
                if (quotedTweet != null) TwitterUtils.buildTweetUrl(quotedTweet).toString()
                else null

        val text =
                (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString()
        val mediaIdsString = getMediaIdsString()

        // URLEncoder leaves '*' unescaped
        val encodedText = URLEncoder.encode(text, "UTF-8").replace("*", "%2A")

        Logger.logDebug("Sent media ids: $mediaIdsString")
        service.update(encodedText, replyId, null, null, null, null, null, null, mediaIdsString, quoteStatusLink).enqueue(object : Callback<Tweet>() {
            override fun success(result: Result<Tweet>?) {
                // The form is cleared before the context check, so it is reset even when the
                // fragment is detached; text was captured earlier, so the check below still sees
                // what was posted.
                resetNewTweet()
                val c = context ?: return
                if (SettingValue.isCurrentOn(c, ToggleSetting.show_posted_tweets_after_post.name)) {
                    showPostedTweets()
                }

                (host as? BaseActivity)
                        ?.showFormattedSnackbar(R.string.tweet_sent_successfully)

                val tweetId = result?.data?.id
                if (onTweetPosted(text, tweetId)) {
                    (activity as? MainActivity)?.showMessage(R.string.thank_you_for_sharing_txiicha)
                }
            }

            override fun failure(e: TwitterException?) {
                showTwitterError(e)
            }
        })
    }

    fun onTweetPosted(text: String, tweetId: Long?): Boolean {
        if ("@[a-zA-Z0-9_]+".toRegex().containsMatchIn(text)) {
            return false
        }
        if (!text.contains(AppUtil.appName, ignoreCase = true)) {
            return false
        }
        if (!WebUrls.txiichaUrl.toRegex().containsMatchIn(text)) {
            return false
        }

        // 72時間（以内）無料延長
        val time = TimeUtils.Clock.getCalendar(Calendar.HOUR, 72)
        AppSetting.setPlusFreeTrial(time.timeInMillis, tweetId)

        (activity as? MainActivity)?.onFreeTrialExtended()

        return true
    }

    fun hideKeyboardAndSend() {
        activity?.let {
            KeyboardUtil.hideCurrentKeyboard(it)
            sendTweet()
        }
    }

    fun sendWithConfirmation() {
        // send message after confirmation if needed
        if (countCharacters() <= 0 && !hasPictures()) {
            return
        }
        if (TwitterUtils.tweetMaxLength < countCharacters()) {
            return
        }

        val host = (this.host as? BaseActivity)
                ?: return
        val c = context ?: return

        // With confirmation on, the tweet is sent only when the snackbar's "yes" action is tapped.
        if (SettingValue.isCurrentOn(c, ToggleSetting.confirmation_tweet.name)) {
            val snackbar = host.showIndefiniteFormattedSnackbar(
                    R.string.tweet_q)
            snackbar.setAction(MyApplication.formatString(context ?: return, R.string.yes), View.OnClickListener { hideKeyboardAndSend() }).show()
        } else {
            hideKeyboardAndSend()
        }
    }

    fun isComposeEmpty(): Boolean {
        if (pictureUris.isNotEmpty()) {
            return false
        }
        val text =
                (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text
        if (text.length == 0) {
            return true
        }
        // Text made only of mentions, e.g. "@a @b ", counts as empty; this pattern also allows '-'
        // and '.' in names.
        if ("(@[a-zA-Z0-9_\\-\\.]+ *)*"
                .toRegex()
                .matches((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString())) {
            return true
        }
        // Compared trimmed and case-insensitively.
        if (AppConstants.hashtag.toLowerCase()
                == (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString().trim().toLowerCase()) {
            // はしたぐのみ
            return true
        }
        return false
    }

    /**
     * Pictures always count as changes, and so does any action other than reply, quote or
     * feedback.
     */
    fun hasUnsavedChanges(originalTweetObject: TwitterTweet?, twitterTweetAction: TweetAction): Boolean {
        if (pictureUris.isNotEmpty()) {
            return true
        }
        if (twitterTweetAction == TweetAction.reply) {
            // A missing original tweet is treated as changed.
            val originalTweet = originalTweetObject ?: return true
            val tweet = TwitterTweet.getOriginalTweet(originalTweet)
            // A reply is unchanged only while the text equals the generated reply text and the
            // reply id tag still points at that tweet.
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.toString()
                    != buildReplyText(tweet)) {
                return true
            }
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_in_reply_to_status_id) as? String
                    != tweet.id.toString()) {
                return true
            }
        } else if (twitterTweetAction == TweetAction.quote) {
            val originalTweet = originalTweetObject ?: return true
            val tweet = TwitterTweet.getOriginalTweet(originalTweet)
            // A quote is unchanged only while the text is empty and the quote id tag matches.
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.isNotEmpty()) {
                return true
            }
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_quote_status_id) as? String
                    != tweet.id.toString()) {
                return true
            }
        } else if (twitterTweetAction == TweetAction.feedback) {
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_in_reply_to_status_id) != null) {
                return true
            }
            if ((findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
                    .getTag(R.id.tag_new_tweet_quote_status_id) != null) {
                return true
            }
            val text = (findView(ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text
                    .toString();
            // Feedback is unchanged only when no reply or quote tag is set and the trimmed text
            // equals the hashtag exactly; case matters here, unlike isComposeEmpty.
            if (text.trim() != AppConstants.hashtag) {
                return true
            }
        } else {
            return true
        }
        return false
    }
    fun runActionWithConfirm(
            twitterTweetAction: TweetAction,
            position: Int = -1,
            originalTweet: TwitterTweet? = null,
            tweetLink: TweetLink? = null,
            accountName: String? = null,
            pictureUris: List<Uri>? = null
    ) {
        // Asks before discarding only when the draft is non-empty and differs from what this
        // action would produce.
        if (!isComposeEmpty() && hasUnsavedChanges(originalTweet, twitterTweetAction)) {
            // Without a BaseActivity host or a context, the action is dropped rather than run
            // unconfirmed.
            val host = (this.host as? BaseActivity) ?: return
            host.showIndefiniteFormattedSnackbar(R.string.clear_writing_tweet_q)
                    .setAction(MyApplication.formatString(context ?: return, R.string.yes),
                            View.OnClickListener {
                                // The draft is cleared first so the new action starts from an
                                // empty form.
                                clearText()
                                performTweetAction(
                                        twitterTweetAction,
                                        position,
                                        originalTweet,
                                        tweetLink,
                                        accountName,
                                        pictureUris)
                            })
                    .show()
        } else {
            clearText()
            performTweetAction(
                    twitterTweetAction,
                    position,
                    originalTweet,
                    tweetLink,
                    accountName,
                    pictureUris)
        }
    }

    fun startReply(position: Int, originalTweet: TwitterTweet) {
        runActionWithConfirm(TweetAction.reply, position, originalTweet)
    }

    companion object Factory {
        fun create2(): NewTweetFragment {
            return NewTweetFragment()
        }
    }
}
