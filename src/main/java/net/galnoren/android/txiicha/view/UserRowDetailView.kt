/*
 * Binds a TwitterUser into a detailed user row with banner, avatar, names, linked description,
 * protected and verified badges, optional friendship and count sections, and follow buttons. Every
 * view property runs findViewById again on each access. bindUser returns at once for a null user.
 * Otherwise it styles the row, cancels pending image loads and clears the old images before
 * starting new ones, then fills the text fields and sets the visibility of each optional section
 * from its toggle setting. Last, it hands the three follow-button layouts to
 * ProfileRowView.updateFollowState.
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
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.NumberFormatter
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.twitter.TwitterUtils

class UserRowDetailView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private val userBannerImageView: ImageView
        get() = findViewById(ResourceIds.ViewIds.userBannerImageView) as ImageView

    private val user_icon_image_view: CircleImageView
        get() = findViewById(ResourceIds.ViewIds.user_icon_image_view) as CircleImageView

    private val user_name_text_view: TextView
        get() = findViewById(ResourceIds.ViewIds.user_name_text_view) as TextView

    private val user_screen_name_text_view: TextView
        get() = findViewById(ResourceIds.ViewIds.user_screen_name_text_view) as TextView

    private val userDescriptionTextView: TextView
        get() = findViewById(ResourceIds.ViewIds.userDescriptionTextView) as TextView

    private val protectedImageView: ImageView
        get() = findViewById(ResourceIds.ViewIds.protectedImageView) as ImageView

    private val verified_image_view: ImageView
        get() = findViewById(ResourceIds.ViewIds.verified_image_view) as ImageView

    // May be absent from the inflated layout
    private val friendship_status_relative_layout: RelativeLayout?
        get() = findViewById(ResourceIds.ViewIds.friendship_status_relative_layout) as RelativeLayout?

    private val follower_image_view: ImageView
        get() = findViewById(ResourceIds.ViewIds.follower_image_view) as ImageView

    private val following_image_view: ImageView
        get() = findViewById(ResourceIds.ViewIds.following_image_view) as ImageView

    // May be absent from the inflated layout
    private val following_and_follower_counts_relative_layout: RelativeLayout?
        get() = findViewById(ResourceIds.ViewIds.following_and_follower_counts_relative_layout) as RelativeLayout?

    private val following_count_text_view: TextView
        get() = findViewById(ResourceIds.ViewIds.following_count_text_view) as TextView

    private val followers_count_textview: TextView
        get() = findViewById(ResourceIds.ViewIds.followers_count_textview) as TextView

    private val time_layout: RelativeLayout
        get() = findViewById(ResourceIds.ViewIds.time_layout) as RelativeLayout

    private val followingButtonRelativeLayout: RelativeLayout
        get() = findViewById(ResourceIds.ViewIds.followingButtonRelativeLayout) as RelativeLayout

    private val followPendingButtonRelativeLayout: RelativeLayout
        get() = findViewById(ResourceIds.ViewIds.followPendingButtonRelativeLayout) as RelativeLayout

    private val followButtonRelativeLayout: RelativeLayout
        get() = findViewById(ResourceIds.ViewIds.followButtonRelativeLayout) as RelativeLayout

    /**
     * activity and friendshipCallback are not used here except to pass them on to
     * ProfileRowView.updateFollowState at the end.
     */
    fun bindUser(activity: Activity, friendshipCallback: ClearableView, user: TwitterUser?) {
        if (user == null) return
        UserRowStyler.applyRowStyles(this)

        // Cancelling pending loads and clearing both drawables first stops an image requested for
        // an earlier bind of this row from appearing late. It also leaves the banner empty, not
        // stale, when the banner setting is off and nothing new is loaded.
        ImageLoaderHelper.cancelDisplayTask(userBannerImageView)
        ImageLoaderHelper.cancelDisplayTask(user_icon_image_view)
        userBannerImageView.setImageDrawable(null)
        user_icon_image_view.setImageDrawable(null)

        // The banner height is one third of the display width in pixels, using integer division.
        // For example, a display 1080 pixels wide gives a banner 360 pixels tall, and a width of
        // 1000 gives 333.
        val size = Point()
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        display.getSize(size)
        userBannerImageView.layoutParams.height = size.x / 3

        val context = context
        // The banner loads only when the profile_banner toggle is on, using profile_banner_url
        // with the size300 suffix appended. The avatar loads on every bind.
        if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.profile_banner.key))
            ImageLoaderHelper.displayImage(TwitterUtils.BannerSize.size300.appendSuffix(user.profile_banner_url), userBannerImageView)
        ImageLoaderHelper.displayImage(TwitterRealmHelper.getBiggerProfileImageUrl(user), user_icon_image_view)

        user_name_text_view.text = user.name
        user_screen_name_text_view.text = "@" + user.screen_name
        userDescriptionTextView.text = TwitterRealmHelper.formatUserDescription(user)
        // replaceUrlSpans works on the text view, not the string, so it has to run after the
        // description text is set.
        ViewUtils.replaceUrlSpans(userDescriptionTextView)
        protectedImageView.visibility = if (user.is_protected) View.VISIBLE else View.GONE
        verified_image_view.visibility = if (user.verified) View.VISIBLE else View.GONE

        // The friendship section is handled only if the layout has it. It is shown only when the
        // friendship_status toggle is on. Each icon then appears only if a Followers or Friends
        // record exists for the owner_id and user_id pair. When the toggle is off, the icons are
        // left as they were and the whole section is hidden.
        var showFriendship = false
        val friendshipStatusLayout = friendship_status_relative_layout
        if (friendshipStatusLayout != null) {
            val context = context
            if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.friendship_status.key)) {
                follower_image_view.visibility = if (Followers.exists(user.owner_id, user.user_id)) View.VISIBLE else View.GONE
                following_image_view.visibility = if (Friends.exists(user.owner_id, user.user_id)) View.VISIBLE else View.GONE
                showFriendship = true
            }
            friendshipStatusLayout.visibility = if (showFriendship) View.VISIBLE else View.GONE
        }

        val countsLayout = following_and_follower_counts_relative_layout
        if (countsLayout != null) {
            // showCounts simply mirrors the toggle. When the toggle is off, the count texts are
            // not updated and the section is hidden with GONE.
            var showCounts = true
            val context = context
            if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.following_and_follower_counts.key)) {
                following_count_text_view.text = NumberFormatter.formatNumber(user.friends_count)
                followers_count_textview.text = NumberFormatter.formatNumber(user.followers_count)
            } else {
                showCounts = false
            }
            countsLayout.visibility = if (showCounts) View.VISIBLE else View.GONE
        }

        // In this row the description is always capped at three lines and the time layout is
        // always hidden.
        userDescriptionTextView.maxLines = 3
        time_layout.visibility = View.GONE

        // ownerId is the same owner_id used for the Followers and Friends lookups above. Which of
        // the three button layouts ends up shown is decided inside updateFollowState.
        val ownerId = user.owner_id
        ProfileRowView.updateFollowState(activity, friendshipCallback, ownerId, user, followingButtonRelativeLayout, followPendingButtonRelativeLayout, followButtonRelativeLayout)
    }
}
