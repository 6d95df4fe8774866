/*
 * Lists other apps that handle a custom show-tweet action and sends a chosen tweet to one of them.
 * populateShareSheet adds each handler to a bottom sheet at an id placed after the MenuAction
 * entries and returns the handlers in that same order. shareTweet must receive that list together
 * with the clicked position to map the click back to an app. For a protected author the user gets
 * a message instead. Otherwise the tweet text, ids, author fields and four profile image sizes go
 * as intent extras to the chosen app.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.widget.Toast
import com.cocosw.bottomsheet.BottomSheet
import java.util.Collections
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.TwitterUtils

object TweetShareHelper {
    private val showTweetAction = "net.galnoren.android.txiicha.ACTION_SHOW_TWEET"

    enum class TweetIntentExtra {
        id,
        latitude,
        longitude,
        created_at,
        source,
        in_reply_to_status_id,
        user_screen_name,
        user_name,
        user_id,
        user_profile_image_url_original,
        user_profile_image_url_bigger,
        user_profile_image_url_normal,
        user_profile_image_url_mini
    }

    fun populateShareSheet(activity: Activity, bottomSheetBuilder: BottomSheet.Builder): List<ResolveInfo> {
        val packageManager = activity.packageManager
        val intent = Intent(showTweetAction)
        // Flag 0 applies no query flags; the returned list is then sorted in place by display
        // label.
        val list = packageManager.queryIntentActivities(intent, 0)
        Collections.sort(list, ResolveInfo.DisplayNameComparator(packageManager))
        // Share targets are placed after the built-in menu actions
        list.forEachIndexed { index, resolveInfo ->
            val icon = resolveInfo.loadIcon(packageManager)
            val label = resolveInfo.loadLabel(packageManager)
            // Ids are offset by the MenuAction count: with 5 menu actions, the app at index 2 gets
            // id 7.
            bottomSheetBuilder.sheet(MenuAction.values().size + index, icon, label)
        }

        return list
    }

    fun shareTweet(activity: Activity, resolveInfoList: List<ResolveInfo>, position: Int, twitterTweet: TwitterTweet) {
        // Positions below the MenuAction count are built-in actions, not share targets, so nothing
        // is sent.
        if (MenuAction.values().size > position) {
            return
        }

        // Tweets from protected accounts are not passed to other apps. A BaseActivity shows a
        // persistent snackbar, and any other activity shows a long toast.
        if (twitterTweet.user?.is_protected == true) {
            if (activity is BaseActivity) {
                activity.showPersistentFormattedSnackbar(R.string.who_tweets_are_protected, twitterTweet.user?.name)
            } else {
                Toast.makeText(activity, activity.getString(R.string.who_tweets_are_protected, twitterTweet.user?.name), Toast.LENGTH_LONG).show()
            }
            return
        }

        val profileImageUrl = twitterTweet.user?.profile_image_url
        val originalProfileImageUrl = TwitterUtils.ProfileImageSize.original.resizeUrl(profileImageUrl)
        val biggerProfileImageUrl = TwitterUtils.ProfileImageSize.bigger.resizeUrl(profileImageUrl)
        val normalProfileImageUrl = TwitterUtils.ProfileImageSize.normal.resizeUrl(profileImageUrl)
        val miniProfileImageUrl = TwitterUtils.ProfileImageSize.mini.resizeUrl(profileImageUrl)

        // Undoes the offset from populateShareSheet: with 5 menu actions, position 7 gives index
        // 2. The list must be the one returned for this sheet, or the index may point at another
        // app or past the end and throw.
        val p = position - MenuAction.values().size
        val packageName = resolveInfoList[p].activityInfo.packageName
        val className = resolveInfoList[p].activityInfo.name
        val intent = Intent(showTweetAction)
        intent.putExtra(Intent.EXTRA_TEXT, twitterTweet.text)
        intent.putExtra(TweetIntentExtra.id.name, twitterTweet.tweet_id.toString())
        intent.putExtra(TweetIntentExtra.created_at.name, twitterTweet.created_at)
        intent.putExtra(TweetIntentExtra.source.name, twitterTweet.source)
        intent.putExtra(TweetIntentExtra.in_reply_to_status_id.name, twitterTweet.in_reply_to_status_id)
        intent.putExtra(TweetIntentExtra.user_screen_name.name, twitterTweet.user?.screen_name)
        intent.putExtra(TweetIntentExtra.user_name.name, twitterTweet.user?.name)
        intent.putExtra(TweetIntentExtra.user_id.name, twitterTweet.user?.user_id.toString())
        intent.putExtra(TweetIntentExtra.user_profile_image_url_original.name, originalProfileImageUrl)
        intent.putExtra(TweetIntentExtra.user_profile_image_url_bigger.name, biggerProfileImageUrl)
        intent.putExtra(TweetIntentExtra.user_profile_image_url_normal.name, normalProfileImageUrl)
        intent.putExtra(TweetIntentExtra.user_profile_image_url_mini.name, miniProfileImageUrl)
        // An explicit component means only the chosen app receives the tweet, not every handler of
        // the action.
        intent.setClassName(packageName, className)
        activity.startActivity(intent)
    }
}
