/*
 * Renders one direct message as a list row, in one of two layouts chosen by the column's isLimited
 * flag. bindMessage first reapplies the scaled sizes and resets the avatar placeholder, then
 * returns early on a null message, which leaves the row in that reset state. The limited layout
 * shows the sender with a full timestamp and attached pictures. The other layout shows the other
 * party of the conversation in a two-line preview with pictures hidden. Both layouts then fill the
 * shared views, and the unconditional casts near the end require tweetListActions to be an
 * Activity.
 */
package net.galnoren.android.txiicha.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.KeyFilter
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.DirectMessageColumn
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.twitter.DateFormatter

/**
 * Direct Message Row View class
 */
class DirectMessageRowView(context: Context?, attrs: AttributeSet?)
    : RelativeLayout(context, attrs) {

    /**
     * Each setView call selects a target, and the set* calls after it apply to that view until the
     * next setView, so each call must stay grouped under its own view. textScale sizes the text,
     * badges and pictures; frameButtonsScale sizes the outer padding, avatar, timestamp and menu
     * button.
     */
    fun applyViewStyles() {
        MyApplication.getInstance(
                context).textScale.also { textScale ->
            textScale.setView(findViewById(R.id.follower_image_view))
            textScale.setSquareSize(12f)
            textScale.setMargins(null, null, 3f, null)
            textScale.setView(findViewById(R.id.following_image_view))
            textScale.setSquareSize(12f)
            textScale.setMargins(null, null, 3f, null)
            textScale.setView(findViewById(R.id.how_long_ago_text_view))
            textScale.setTextSizeDp(12f)
            textScale.setMargins(3f, null, null, null)
            textScale.setView(findViewById(R.id.user_name_text_view))
            textScale.setTextSizeDp(13f)
            textScale.setView(findViewById(R.id.protectedImageView))
            textScale.setSquareSize(12f)
            textScale.setMargins(3f, null, null, null)
            textScale.setView(findViewById(R.id.verified_image_view))
            textScale.setSquareSize(12f)
            textScale.setMargins(3f, null, null, null)
            textScale.setView(findViewById(R.id.user_screen_name_text_view))
            textScale.setTextSizeDp(12f)
            textScale.setMargins(5f, null, 4f, null)
            textScale.setView(findViewById(R.id.message_status_icon_relative_layout))
            textScale.setMargins(-1f, 6f, null, null)
            textScale.setView(findViewById(R.id.message_received_image_view))
            textScale.setSquareSize(14f)
            textScale.setView(findViewById(R.id.message_sent_image_view))
            textScale.setSquareSize(14f)
            textScale.setView(findViewById(R.id.message_text_view))
            textScale.setTextSizeDp(14f)
            textScale.setMargins(3f, 3f, null, null)
            textScale.setView(findViewById(R.id.picturesInclude))
            textScale.setSize(null, 160f)
            textScale.setMargins(3f, 8f, 0f, 4f)
        }

        MyApplication.getInstance(
            context).frameButtonsScale.also { frameImageViewScale ->
            frameImageViewScale.setView(findViewById(R.id.message_layout))
            frameImageViewScale.setPadding(11f, 8f, 11f, 8f)
            frameImageViewScale.setView(findViewById(R.id.user_icon_image_view))
            frameImageViewScale.setSquareSize(46f)
            frameImageViewScale.setMargins(null, null, 7f, null)
            frameImageViewScale.setView(findViewById(R.id.timestamp_text_view))
            frameImageViewScale.setTextSizeDp(10f)
            frameImageViewScale.setMargins(5f, null, null, null)
            frameImageViewScale.setView(findViewById(R.id.menu_more_image_view))
            frameImageViewScale.setSquareSize(22f)
            frameImageViewScale.setPaddingAll(4.5f)
        }
    }

    fun bindMessage(messageManager: DirectMessageColumn,
                    parent: ViewGroup?,
                    position: Int,
                    message: TwitterMessage?,
                    tweetListActions: TweetListActions?) {
        // Styling and the placeholder reset run before the null check, so even a row with no
        // message is sized and cleared.
        applyViewStyles()

        TweetViewBinder.setPlaceholderImages(
            context,
            null,
            findViewById(R.id.user_icon_image_view)
        )

        if (message == null) {
            return
        }

        // A missing sender falls back to id 0. The message counts as received only when the
        // conversation partner sent it: with friend_user_id 42, sender 42 gives received and
        // sender 7 gives sent.
        val senderUserId = message.sender_user?.user_id ?: 0L
        val received = (message.friend_user_id == senderUserId)

        val user: TwitterUser
        // Declared var because the non-limited branch may replace blank text with a placeholder
        // string.
        var text: CharSequence = TwitterRealmHelper.formatMessage(message)

        if (messageManager.isLimited) {
            val additionalRelativeLayout = findViewById<RelativeLayout>(R.id.additional_relative_layout)
            additionalRelativeLayout.visibility = View.VISIBLE
            val timestampTextView = findViewById<TextView>(R.id.timestamp_text_view)
            // The limited mode adds this DateFormatter time on top of the formatCreatedAt text
            // that both modes set below.
            timestampTextView.text = DateFormatter.formatDateTime(context, message.created_at)

            val biggerProfileImageUrl = TwitterRealmHelper.getBiggerProfileImageUrl(message.sender_user)
            val imageView = findViewById<CircleImageView>(R.id.user_icon_image_view)
            ImageLoaderHelper.displayImage(biggerProfileImageUrl, imageView)

            // Throws if the message has no sender, so limited columns need messages that carry
            // sender_user.
            user = message.sender_user!!

            // The four picture slots are reset to the color_background2 placeholder before
            // bindMessagePictures fills them for this message.
            TweetViewBinder.setPlaceholderImages(
                context,
                R.attr.color_background2,
                findViewById(R.id.leftTopPictureImageView),
                findViewById(R.id.leftBottomPictureImageView),
                findViewById(R.id.rightTopPictureImageView),
                findViewById(R.id.rightBottomPictureImageView)
            )

            // The cast throws unless the DirectMessageColumn is also a ColumnController.
            TweetViewBinder.bindMessagePictures(
                context,
                messageManager as ColumnController,
                parent,
                position,
                message,
                findViewById(R.id.picturesInclude)
            )
        }
        else {
            findViewById<TextView>(R.id.message_text_view).setLines(2)

            val additionalRelativeLayout = findViewById<RelativeLayout>(R.id.additional_relative_layout)
            additionalRelativeLayout.visibility = View.GONE

            // Picks the other party in the conversation: the sender for received messages and the
            // recipient for sent ones. A null user on the chosen side throws.
            user = (if (received) message.sender_user else message.recipient_user)!!

            message.entities?.let {
                // Only a message with media and blank text gets the localized sent-a-photo string;
                // a message with both media and text keeps its text.
                if (!it.media.isNullOrEmpty() && text.isBlank()) {
                    text = context.getString(R.string.twitter_sent_a_photo)
                }
            }

            findViewById<View>(R.id.picturesInclude).visibility = View.GONE
        }

        val receivedImageView = findViewById<ImageView>(R.id.message_received_image_view)
        // Exactly one direction icon shows, and the two visibilities are always set as opposites.
        receivedImageView.visibility = if (received) View.VISIBLE else View.GONE
        val sentImageView = findViewById<ImageView>(R.id.message_sent_image_view)
        sentImageView.visibility = if (received) View.GONE else View.VISIBLE
        val howLongAgoTextView = findViewById<TextView>(R.id.how_long_ago_text_view)
        howLongAgoTextView.text = AppUtil.formatCreatedAt(context, message.created_at)

        // Text
        if (TextUtil.isNotEmpty(text.toString())) {
            findViewById<TextView>(R.id.message_text_view).also {
                it.text = text
                it.visibility = View.VISIBLE
            }
        } else {
            // Clearing the text as well as hiding the view ensures no text from an earlier binding
            // stays behind.
            findViewById<TextView>(R.id.message_text_view).also {
                it.text = TextUtil.empty
                it.visibility = View.GONE
            }
        }

        // The avatar opens a profile only when tweetListActions is a MainActivity whose current
        // fragment is a NewTweetFragment; otherwise a tap does nothing. The user chosen by the
        // branch above is captured here.
        findViewById<CircleImageView>(R.id.user_icon_image_view).setOnClickListener {
            if (tweetListActions is MainActivity) {
                (tweetListActions.currentFragment() as? NewTweetFragment)?.showProfile(user.user_id)
            }
        }

        val biggerProfileImageUrl = TwitterRealmHelper.getBiggerProfileImageUrl(user)
        val imageView = findViewById<CircleImageView>(R.id.user_icon_image_view)
        ImageLoaderHelper.displayImage(biggerProfileImageUrl, imageView)

        TweetViewBinder.bindFriendship(context,
            user,
            findViewById(R.id.friendship_status_relative_layout),
            findViewById(R.id.follower_image_view),
            findViewById(R.id.following_image_view)
        )

        findViewById<TextView>(R.id.user_name_text_view).text = user.name
        // The screen name is stored without a leading at-sign, so one is prefixed for display.
        findViewById<TextView>(R.id.user_screen_name_text_view).text = "@" + user.screen_name
        findViewById<ImageView>(R.id.protectedImageView).visibility = if (user.is_protected) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.verified_image_view).visibility = if (user.verified) View.VISIBLE else View.GONE

        findViewById<RelativeLayout>(R.id.more_relative_layout).setOnClickListener {
            // The message menu is anchored to the avatar view.
            ActionSheets.showMessageMenu(tweetListActions as Activity, findViewById(R.id.user_icon_image_view), message)
        }

        val activity: Activity = tweetListActions as Activity
        // Links tapped in the message text go through this filter, which returns
        // AppUtil.handleUrl's result and tags the tap with the direct-message link analytics
        // event.
        ViewUtils.setLinkListener(activity,
            findViewById(R.id.message_text_view),
            object : KeyFilter {
                override fun accepts(url: String): Boolean {
                    return AppUtil.handleUrl(
                        activity,
                        url, AnalyticsHelper.AnalyticsEvent.click_direct_message_text_link, null)
                }
            }
        )
    }

}
