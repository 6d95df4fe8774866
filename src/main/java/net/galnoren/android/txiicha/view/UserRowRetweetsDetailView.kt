/*
 * Fills a retweeter's user row from a tweet: it clears and reloads the banner and icon images,
 * fills in the name, handle, description and badges, shows the follow and count sections if their
 * settings allow it, and shows the tweet's time. UserRowStyler sizes the child views before any
 * content is set. The follow buttons are then handed to ProfileRowView.updateFollowState. Every
 * view is looked up by id on each call, so the layout this class is inflated with must contain
 * those ids. Two sections are checked for null, so a layout may leave them out.
 */
package net.galnoren.android.txiicha.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.Followers
import net.galnoren.android.txiicha.realm.model.twitter.Friends
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.NumberFormatter
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.twitter.TwitterUtils

/**
 * Has only the two-argument constructor, so it is built by layout inflation and not from code.
 */
class UserRowRetweetsDetailView(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Returns at once, leaving the previous binding on screen, if activity, listener, tweet or
     * tweet.user is null. Otherwise it rewrites every view it touches, so calling it again for a
     * different tweet on the same view replaces all shown content.
     */
    fun bindTweet(activity: Activity?, listener: ClearableView?, tweet: TwitterTweet?) {
        if (activity == null) return
        if (listener == null) return
        if (tweet == null) return

        val user = tweet.user ?: return

        // Styling runs before any content is set, so text sizes and margins are in place before
        // the first layout.
        UserRowStyler.applyRowStyles(this)

        val bannerView = findViewById<ImageView>(ResourceIds.ViewIds.userBannerImageView)
        // Cancels an image load that is still pending from an earlier bind, so an old result
        // cannot land on this view after it has been rebound.
        ImageLoaderHelper.cancelDisplayTask(bannerView)

        val iconView = findViewById<CircleImageView>(ResourceIds.ViewIds.user_icon_image_view)
        ImageLoaderHelper.cancelDisplayTask(iconView)

        // Clearing the drawables keeps the previous user's images off screen while the new ones
        // load, and keeps the banner empty when the banner setting is off.
        findViewById<ImageView>(ResourceIds.ViewIds.userBannerImageView).setImageDrawable(null)
        findViewById<CircleImageView>(ResourceIds.ViewIds.user_icon_image_view).setImageDrawable(null)

        // The banner height is a third of the display width in pixels: for a 1080 px wide display,
        // 1080 / 3 = 360 px. It is set even when no banner image is loaded.
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        findViewById<ImageView>(ResourceIds.ViewIds.userBannerImageView).layoutParams.height = size.x / 3

        // The banner image is fetched only while the profile_banner toggle is on. The size300
        // suffix is appended to the user's banner URL.
        if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.profile_banner.key)) {
            val bannerUrl = TwitterUtils.BannerSize.size300.appendSuffix(user.profile_banner_url)
            ImageLoaderHelper.displayImage(bannerUrl, findViewById(ResourceIds.ViewIds.userBannerImageView))
        }

        val iconUrl = TwitterRealmHelper.getBiggerProfileImageUrl(user)
        ImageLoaderHelper.displayImage(iconUrl, findViewById(ResourceIds.ViewIds.user_icon_image_view))

        findViewById<TextView>(ResourceIds.ViewIds.user_name_text_view).text = user.name
        // The screen name is shown with an "@" in front, so "abc" appears as "@abc".
        findViewById<TextView>(ResourceIds.ViewIds.user_screen_name_text_view).text = "@${user.screen_name}"

        // An empty description hides the text view with GONE, so it takes up no space.
        if (TextUtil.isNotEmpty(user.description)) {
            findViewById<TextView>(ResourceIds.ViewIds.userDescriptionTextView).visibility = View.VISIBLE
            findViewById<TextView>(ResourceIds.ViewIds.userDescriptionTextView).text = TwitterRealmHelper.formatUserDescription(user)
        } else {
            findViewById<TextView>(ResourceIds.ViewIds.userDescriptionTextView).visibility = View.GONE
        }

        findViewById<ImageView>(ResourceIds.ViewIds.protectedImageView).visibility = if (user.is_protected) View.VISIBLE else View.GONE
        findViewById<ImageView>(ResourceIds.ViewIds.verified_image_view).visibility = if (user.verified) View.VISIBLE else View.GONE

        // フォロー関係
        val friendshipStatus = findViewById<RelativeLayout>(ResourceIds.ViewIds.friendship_status_relative_layout)
        // The lookup can return null when the layout has no such section, so the whole block is
        // skipped in that case.
        if (friendshipStatus != null) {
            if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.friendship_status.key)) {
                // Each icon shows only if a matching Followers or Friends record exists for this
                // owner_id and user_id pair.
                findViewById<ImageView>(ResourceIds.ViewIds.follower_image_view).visibility = if (Followers.exists(user.owner_id, user.user_id)) View.VISIBLE else View.GONE
                findViewById<ImageView>(ResourceIds.ViewIds.following_image_view).visibility = if (Friends.exists(user.owner_id, user.user_id)) View.VISIBLE else View.GONE
                friendshipStatus.visibility = View.VISIBLE
            } else {
                friendshipStatus.visibility = View.GONE
            }
        }

        // フォロー数
        val followCounts = findViewById<RelativeLayout>(ResourceIds.ViewIds.following_and_follower_counts_relative_layout)
        // Follows the same pattern as the friendship block: the counts are filled in and shown
        // only when the section exists and its toggle is on.
        if (followCounts != null) {
            if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.following_and_follower_counts.key)) {
                findViewById<TextView>(ResourceIds.ViewIds.following_count_text_view).text = NumberFormatter.formatNumber(user.friends_count)
                findViewById<TextView>(ResourceIds.ViewIds.followers_count_textview).text = NumberFormatter.formatNumber(user.followers_count)
                followCounts.visibility = View.VISIBLE
            } else {
                followCounts.visibility = View.GONE
            }
        }

        // The description is limited to two lines here, whatever the styler or layout set.
        findViewById<TextView>(ResourceIds.ViewIds.userDescriptionTextView).maxLines = 2

        findViewById<RelativeLayout>(ResourceIds.ViewIds.time_layout).visibility = View.VISIBLE
        // Both the absolute and the relative time come from the tweet's created_at, not from the
        // user. The false flag is passed through to formatCreatedAt unchanged.
        findViewById<TextView>(ResourceIds.ViewIds.created_at_text_view).text = net.galnoren.android.util.twitter.DateFormatter.formatDateTime(context, tweet.created_at)
        findViewById<TextView>(ResourceIds.ViewIds.time_span_text_view).text = net.galnoren.android.util.twitter.DateFormatter.formatCreatedAt(context, tweet.created_at, false)

        val ownerId = user.owner_id
        val followingButtonRelativeLayout = findViewById<RelativeLayout>(ResourceIds.ViewIds.followingButtonRelativeLayout)
        val followPendingButtonRelativeLayout = findViewById<RelativeLayout>(ResourceIds.ViewIds.followPendingButtonRelativeLayout)
        val followButtonRelativeLayout = findViewById<RelativeLayout>(ResourceIds.ViewIds.followButtonRelativeLayout)
        // The three button layouts are passed in so the shared helper can choose which one to show
        // for this owner and user.
        ProfileRowView.updateFollowState(activity, listener, ownerId, user, followingButtonRelativeLayout, followPendingButtonRelativeLayout, followButtonRelativeLayout)
    }
}
