/*
 * Fills a profile row from a user and keeps its follow buttons in step with the stored friendship.
 * bind reuses the row's first child when it is a UserRowDetailView, or else inflates one, and
 * hands it the user. It then passes three of that view's buttons to updateFollowState and wires
 * the two count texts to the host activity. updateFollowState picks the visible button from the
 * owner id, the stored Friends link and the request-sent flag. Its click handlers go through
 * confirm before they reach FriendshipManager, and confirm either runs the action at once or waits
 * for the snackbar's yes.
 */
package net.galnoren.android.txiicha.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.twitter.Friends
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.FriendshipManager
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.view.BaseActivity

/**
 * Row of a user's profile: banner, avatar, names, description, counts and follow buttons, shown by
 * the user detail row it holds. Tapping the following or followers count opens that list.
 */
class ProfileRowView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    fun bind(activity: Activity, friendshipCallback: ClearableView, ownerId: Long, user: TwitterUser?) {
        // A null user leaves the row untouched, including any user and listeners bound earlier.
        if (user == null) return
        // The safe cast lets a recycled row reuse its detail view. Inflating with attachToRoot
        // false returns a view with no parent, which the next line relies on.
        val detailView = getChildAt(0) as? UserRowDetailView
                ?: LayoutInflater.from(context).inflate(R.layout.row_user_detail, this, false) as UserRowDetailView
        // Only a newly inflated view is added; a reused child already has this row as its parent,
        // and adding it again would throw.
        if (detailView.parent == null) addView(detailView)
        detailView.bindUser(activity, friendshipCallback, user)
        updateFollowState(activity, friendshipCallback, ownerId, user,
                detailView.findViewById(ResourceIds.ViewIds.followingButtonRelativeLayout),
                detailView.findViewById(ResourceIds.ViewIds.followPendingButtonRelativeLayout),
                detailView.findViewById(ResourceIds.ViewIds.followButtonRelativeLayout))
        // When the activity is not a TweetListActions, host is null and tapping either count does
        // nothing.
        val host = activity as? TweetListActions
        detailView.findViewById<View>(ResourceIds.ViewIds.following_count_text_view)
                .setOnClickListener { host?.onUserColumnChanged(user, Column.Screen.following) }
        detailView.findViewById<View>(ResourceIds.ViewIds.followers_count_textview)
                .setOnClickListener { host?.onUserColumnChanged(user, Column.Screen.followers) }
    }

    companion object {

        /**
         * Shows exactly one of the three buttons (none on the account's own row) and lets the follow
         * and following buttons follow and unfollow the user, asking first when the confirmation
         * settings are on. A protected user's follow becomes a follow request.
         */
        fun updateFollowState(activity: Activity, listener: ClearableView, ownerId: Long, user: TwitterUser,
                              followingButton: RelativeLayout, followPendingButton: RelativeLayout,
                              followButton: RelativeLayout) {
            val userId = user.user_id
            val isProtected = user.is_protected
            // On the account's own row, following and pending are both false and all three buttons
            // are hidden.
            val isOwn = ownerId == userId
            val following = !isOwn && Friends.exists(ownerId, userId)
            // Example: ownerId 1, userId 2, no Friends link, follow_request_sent true gives
            // pending true, so only the pending button shows.
            val pending = !isOwn && !following && user.follow_request_sent
            followingButton.visibility = if (following) View.VISIBLE else View.GONE
            followPendingButton.visibility = if (pending) View.VISIBLE else View.GONE
            followButton.visibility = if (!isOwn && !following && !pending) View.VISIBLE else View.GONE

            // One manager is built per call and shared by both listeners. The pending button gets
            // no listener here.
            val manager = FriendshipManager(RealmManager.realm, activity as? TweetListActions, ownerId, listener)
            followButton.setOnClickListener {
                confirm(activity, SettingHelper.ToggleSetting.confirmation_follow, R.string.follow_confirmation) {
                    // isProtected is read when the row is bound, so the follow uses the value from
                    // that moment even if the user changes later.
                    manager.follow(userId, isProtected)
                }
            }
            followingButton.setOnClickListener {
                confirm(activity, SettingHelper.ToggleSetting.confirmation_unfollow, R.string.unfollow_confirmation) {
                    manager.unfollow(userId)
                }
            }
        }

        private fun confirm(activity: Activity, setting: SettingHelper.ToggleSetting, textRes: Int, action: () -> Unit) {
            val baseActivity = activity as? BaseActivity
            // Without a BaseActivity no snackbar can be shown, so the action runs at once even
            // when the confirmation setting is on.
            if (baseActivity != null && SettingValue.isCurrentOn(activity, setting.key)) {
                // The indefinite snackbar stays until it is dismissed. The action runs only if yes
                // is tapped.
                baseActivity.showIndefiniteFormattedSnackbar(textRes)
                        .setAction(MyApplication.formatString(activity, R.string.yes)) { action() }
                        .show()
            } else {
                action()
            }
        }
    }
}
