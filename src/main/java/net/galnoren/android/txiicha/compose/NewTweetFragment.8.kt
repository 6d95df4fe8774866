package net.galnoren.android.txiicha.compose

import android.support.v4.app.Fragment
import android.support.v4.app.ListFragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.BaseAdapter
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterException
import java.util.HashMap
import net.galnoren.android.fabric.twitter.DirectMessage
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.fragment.HeaderFragment
import net.galnoren.android.txiicha.fragment.TweetListFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.ApiError
import net.galnoren.android.util.twitter.TwitterUtils

class NewTweetFragment : Fragment(), FragmentHost, ClearableView, ShowcaseStartListener {

    companion object {
        fun newInstance(): NewTweetFragment {
            return NewTweetFragment()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    private var host: TweetListActions? = null

    private var dirty = false

    fun likeAndRetweet(originalTweet: TwitterTweet) {
        if (SettingValue.isCurrentOn(context ?: return, SettingHelper.ToggleSetting.like_and_retweet.name)) {
            // The tweet is resolved once, before the snackbar, so a delayed tap on the snackbar
            // acts on this same tweet.
            val tweet = TwitterTweet.resolve(originalTweet)
            val activity = host as? BaseActivity ?: return
            if (SettingValue.isCurrentOn(context ?: return, SettingHelper.ToggleSetting.confirmation_like_and_retweet.name)) {
                activity.showIndefiniteFormattedSnackbar(R.string.like_and_retweet_q).setAction(MyApplication.formatString(context ?: return, R.string.yes)) {
                    (host as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.liking_and_retweeting)
                    favoriteAndRetweet(TwitterRealmHelper.latestUserId, tweet)
                }.show()
            } else {
                favoriteAndRetweet(TwitterRealmHelper.latestUserId, tweet)
            }
        } else {
            // The pro-feature prompt only appears when the host is a MainActivity; any other host
            // gets nothing.
            val mainActivity = host as? MainActivity ?: return
            mainActivity.showIndefiniteFormattedSnackbar(R.string.this_is_an_pro_feature).setAction(MyApplication.formatString(context ?: return, R.string.yes), ActivityClickListener(mainActivity)).show()
        }
    }

    fun quoteTweet(id: Int, originalTweet: TwitterTweet) {
        handleAction(TwitterUtils.TweetAction.quote, id, originalTweet)
    }

    fun openProfile(userId: Long) {
        openSearchFragment(TwitterRealmHelper.latestUserId, userId, Column.Screen.profile.name)
    }

    fun openUserProfile(originalTweet: TwitterTweet) {
        val user = TwitterTweet.resolve(originalTweet).user
        // Nothing opens when the resolved tweet has no user.
        user?.let { openProfile(it.user_id) }
    }

    fun showProfile(userId: Long) {
        openSearchFragment(TwitterRealmHelper.latestUserId, userId, Column.Screen.profile.name)
    }

    fun addUserColumn(twitterUser: TwitterUser, toColumnKey: Column.Screen) {
        openColumn(TwitterRealmHelper.latestUserId, twitterUser.user_id, toColumnKey.name)
    }

    fun addColumn(userId: Long, toColumnKey: Column.Screen) {
        openColumn(TwitterRealmHelper.latestUserId, userId, toColumnKey.name)
    }

    fun openMessages(userId: Long, maxId: Long) {
        openColumn(TwitterRealmHelper.latestUserId, userId, Column.Screen.messages.name, maxId)
    }

    fun sendFeedback() {
        handleAction(TwitterUtils.TweetAction.feedback)
    }

    fun showRetweets(originalTweet: TwitterTweet) {
        val tweet = TwitterTweet.resolve(originalTweet)
        // The user id may be null when the resolved tweet has no user.
        openColumn(TwitterRealmHelper.latestUserId, tweet.user?.user_id, Column.Screen.retweets.name, tweet.tweet_id)
    }

    fun openInOfficialApp(originalTweet: TwitterTweet) {
        (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.only_official_twitter_app)?.setAction(MyApplication.formatString(context ?: return, R.string.yes)) {
            val tweet = TwitterTweet.resolve(originalTweet)
            // The activity is checked when the action is tapped, because the fragment may be
            // detached by then.
            activity?.let { TwitterUtils.openTweet(it, tweet) }
        }?.show()
    }

    fun openInOfficialClient(originalTweet: TwitterTweet) {
        (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.only_official_twitter_app)?.setAction(MyApplication.formatString(context ?: return, R.string.yes)) {
            val tweet = TwitterTweet.resolve(originalTweet)
            activity?.let { TwitterUtils.openTweet(it, tweet) }
        }?.show()
    }

    fun refreshAdapters() {
        val pagerAdapter = (findView(ResourceIds.ViewIds.viewPager) as ViewPager).adapter
        pagerAdapter?.let {
            // Each page is fetched with instantiateItem. Pages that aren't a ListFragment with a
            // BaseAdapter are skipped.
            for (index in 0 until pagerAdapter.count) {
                (((findView(ResourceIds.ViewIds.viewPager) as ViewPager).adapter?.instantiateItem(findView(ResourceIds.ViewIds.viewPager) as ViewPager, index) as? ListFragment)?.listAdapter as? BaseAdapter)?.notifyDataSetChanged()
            }
        }
    }

    fun refreshPages() {
        // Layout and menu buttons are applied first, so the nearby pages rebind against the
        // updated setup.
        applyLayout()
        setupMenuButtons()
        ViewUtils.getNearbyFragments(findView(ResourceIds.ViewIds.viewPager) as ViewPager, AppConstants.prefVersion).forEach { fragment ->
            if (fragment is HeaderFragment) {
                // Header pages have no list to rebind. They only have their keyboard hidden.
                fragment.hideKeyboard()
            } else if (fragment is TweetListFragment) {
                (fragment.listAdapter as? BaseAdapter)?.notifyDataSetChanged()
                fragment.initExtensionViews()
            }
        }
    }

    fun confirmDeleteTweet(tweetId: Long) {
        val context = context ?: return
        // The null negative listener just dismisses the dialog. Only the positive button deletes.
        AlertDialog.Builder(context).setTitle(MyApplication.formatString(context, R.string.twitter_delete)).setMessage(MyApplication.formatString(context, R.string.twitter_do_you_want_to_delete_this_tweet)).setNegativeButton(MyApplication.formatString(context, R.string.no), null).setPositiveButton(MyApplication.formatString(context, R.string.yes)) { _, _ -> deleteTweet(tweetId) }.show()
    }

    fun deleteTweet(tweetId: Long) {
        (host as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.deleting_tweet)
        TwitterServiceProvider.statusesService().destroy(tweetId, false).enqueue(object : Callback<Tweet>() {
            override fun failure(exception: TwitterException?) {
                // A tweet that no longer exists counts as deleted.
                val code = ApiError.No_status_found_with_that_ID.code
                // Only this API error code counts as success. Any other failure, including a
                // non-API exception, is reported and the tweet is kept locally.
                if (exception is TwitterApiException && code == exception.errorCode) {
                    onTweetDeleted(tweetId)
                } else {
                    showTwitterError(exception)
                }
            }

            override fun success(result: Result<Tweet>) {
                onTweetDeleted(tweetId)
            }
        })
    }

    fun onTweetDeleted(tweetId: Long) {
        // The local copy is removed before the adapters are refreshed, so the lists stop showing
        // the tweet.
        TwitterTweet.delete(tweetId)
        refreshAdapters()
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.your_tweet_has_been_deleted)
        // This runs after the local delete and the snackbar, so deleting the tweet tied to the
        // free trial also resets that trial.
        clearFreeTrialTweet(tweetId)
    }

    fun clearFreeTrialTweet(tweetId: Long) {
        // Without an active free trial, there is no trial tweet to compare against.
        if (!AppSetting.isPlusFreeTrialEnabled) {
            return
        }
        val freeTrialTweetId = AppSetting.getSetting(AppSetting.SettingKey.plus_free_trial_tweet_id) ?: return
        if (tweetId == freeTrialTweetId) {
            // The trial is reset with the current time and no tweet id, so later deletes no longer
            // match.
            AppSetting.setPlusFreeTrial(java.util.Date().time, null)
        }
    }

    fun confirmDeleteMessage(ownerId: Long, conversationId: Long, messageId: Long) {
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(MyApplication.formatString(context, R.string.twitter_delete)).setMessage(MyApplication.formatString(context, R.string.twitter_do_you_want_to_delete_this_message)).setNegativeButton(MyApplication.formatString(context, R.string.no), null).setPositiveButton(MyApplication.formatString(context, R.string.yes)) { _, _ -> deleteMessage(ownerId, conversationId, messageId) }.show()
    }

    fun deleteMessage(ownerId: Long, conversationId: Long, messageId: Long) {
        (host as? BaseActivity)?.showPersistentFormattedSnackbar(R.string.deleting_message)
        TwitterServiceProvider.directMessagesService().destroy(messageId, false).enqueue(object : Callback<DirectMessage>() {
            override fun failure(exception: TwitterException?) {
                // A message that no longer exists counts as deleted.
                val code = ApiError.No_direct_message_with_that_ID_found.code
                // Only this API error code counts as success. Other failures leave the local
                // message in place.
                if (exception is TwitterApiException && code == exception.errorCode) {
                    onMessageDeleted(ownerId, conversationId, messageId)
                } else {
                    showTwitterError(exception)
                }
            }

            override fun success(result: Result<DirectMessage>) {
                onMessageDeleted(ownerId, conversationId, messageId)
            }
        })
    }

    fun onMessageDeleted(ownerId: Long, conversationId: Long, messageId: Long) {
        TwitterMessage.delete(ownerId, conversationId, messageId)
        refreshAdapters()
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.this_message_has_been_deleted)
    }

    fun sendTweetPlaceholder() {
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the hierarchy being torn down. Clearing them here makes findView
        // look them up again in the next hierarchy.
        clearViewCache()
    }

    // Looks views up by id once and keeps them until the view is destroyed.
    fun findView(id: Int): View? {
        // Null results are stored but still count as misses, so an id that wasn't found is
        // searched again on the next call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            // With no view hierarchy (before onCreateView or after onDestroyView), this returns
            // null and caches nothing.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * A weak reference keeps the snackbar action from holding the activity. Once it's collected, a
     * tap does nothing.
     */
    private class ActivityClickListener internal constructor(private val weakReference: java.lang.ref.WeakReference<MainActivity>) : View.OnClickListener {
        private val fileList: List<java.io.File>? = null
        constructor(activity: MainActivity) : this(java.lang.ref.WeakReference(activity))

        override fun onClick(view: View) {
            val mainActivity = weakReference.get() ?: return
            mainActivity.openPlusApp(fileList)
        }
    }
}
