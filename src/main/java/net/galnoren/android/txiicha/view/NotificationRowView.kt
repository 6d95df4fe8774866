/*
 * Lays out and fills one notification row: the user who acted, an icon and label for the kind of
 * action, and the tweet acted on with its retweet and like bar. bind is the entry point. It first
 * resizes views through three scale objects from MyApplication, then resets the avatars to
 * placeholders. For a non-null model it then runs bindUser, bindActionType and bindTweet. The row
 * holds no fields, so each bind rewrites its views from the model and from the current scale
 * values. User, text and count rendering is handed to TweetViewBinder.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.ImageUtil

/**
 * 通知リストの独自レイアウトクラス
 *
 * @param context コンテキスト
 * @param attrs   属性値
 */
class NotificationRowView
(context: Context?, attrs: AttributeSet?)
    : RelativeLayout(context, attrs) {

    /**
     * スケール設定に応じてビューのサイズ・余白を適用
     */
    fun applyViewStyles() {
        // Inside each run block the calls come in groups: setView picks a view, and the setters
        // after it size that view until the next setView. Moving a setter past another setView
        // would apply it to the wrong view. Null arguments to setMargins are the sides this code
        // leaves out.
        MyApplication.getInstance(context).textScale.run {
            setView<ImageView>(findViewById<View>(ViewIds.follower_image_view))
            setSquareSize(12f)
            setMargins(null, null, 3f, null)
            setView<ImageView>(findViewById<View>(ViewIds.following_image_view))
            setSquareSize(12f)
            setMargins(null, null, 3f, null)
            setView<TextView>(findViewById<View>(ViewIds.user_name_text_view))
            setTextSizeDp(13f)
            setView<ImageView>(findViewById<View>(ViewIds.protectedImageView))
            setSquareSize(12f)
            setMargins(3f, null, null, null)
            setView<ImageView>(findViewById<View>(ViewIds.verified_image_view))
            setSquareSize(12f)
            setMargins(3f, null, null, null)
            setView<TextView>(findViewById<View>(ViewIds.user_screen_name_text_view))
            setTextSizeDp(12f)
            setMargins(5f, null, 4f, null)
            setView<TextView>(findViewById<View>(ViewIds.how_long_ago_text_view))
            setTextSizeDp(12f)
            setMargins(3f, null, null, null)
            setView<RelativeLayout>(findViewById<View>(ViewIds.action_relative_layout))
            setMargins(null, 6f, null, null)
            setView<ImageView>(findViewById<View>(ViewIds.action_image_view))
            setSquareSize(16f)
            setMargins(null, null, 2f, null)
            setView<TextView>(findViewById<View>(ViewIds.action_text_view))
            setTextSizeDp(14f)
            // The quoted-tweet views are looked up inside actioned_tweet_layout rather than from
            // the row root, so the search only covers that nested layout.
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<ImageView>(ViewIds.quotedAvatarImageView).let { view ->
                setView<ImageView>(view)
                setSquareSize(14f)
                setMargins(null, null, 3f, null)
            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quoted_follower_image_view).let { view ->
                setView<ImageView>(view)
                setSquareSize(12f)
                setMargins(null, null, 3f, null)
            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quoted_following_image_view).let { view ->
                setView<ImageView>(view)
                setSquareSize(12f)
                setMargins(null, null, 3f, null)
            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quotedNameTextView).let { view ->
                setView<TextView>(view)
                setTextSizeDp(13f)
            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quotedProtectedImageView).let { view ->
                setView<ImageView>(view)
                setSquareSize(12f)
                setMargins(3f, null, null, null)
            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quoted_verified_image_view).let { view ->
                setView<ImageView>(view)
                setSquareSize(12f)
                setMargins(3f, null, null, null)
            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quotedScreenNameTextView).let { view ->
                setView<TextView>(view)
                setTextSizeDp(12f)
                setMargins(5f, null, 4f, null)

            }
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.quotedTextTextView).let { view ->
                setView<TextView>(view)
                setTextSizeDp(13f)
                setMargins(null, 3f, null, null)
            }
        }

        // Row padding, the avatar, the nested tweet frame and the retweet/like bar are sized
        // through frameButtonsScale, not textScale, so they follow a separate scale setting from
        // the text sizes above.
        MyApplication.getInstance(context).frameButtonsScale.run {
            setView<RelativeLayout>(findViewById<View>(ViewIds.notification_row_layout))
            setPadding(11f, 8f, 11f, 8f)
            // TODO マジックナンバー注意
            setView<CircleImageView>(findViewById<View>(ViewIds.avatarImageView))
            setSquareSize(46f)
            setMargins(null, null, 7f, null)
            setView<RelativeLayout>(findViewById<View>(ViewIds.actioned_tweet_layout))
            setMargins(null, 8f, null, null)
            setPadding(8f, 8f, 8f, 5f)
            // The bar is 24 high. The 22-square retweet and like icons, padded by 2 on every side,
            // fit within that height. Each of the two action blocks is 77 wide.
            findViewById<View>(ViewIds.actioned_tweet_layout).findViewById<View>(ViewIds.additionalRelativeLayout).let { view ->
                setView<RelativeLayout>(view)
                setSize(null, 24f)
                // The inner lookups start from additionalRelativeLayout, which the lambda's view
                // parameter shadows, so they only search that bar.
                view.findViewById<View>(ViewIds.retweet_layout).let { view ->
                    setView<RelativeLayout>(view)
                    setSize(77f, null)
                }
                view.findViewById<View>(ViewIds.like_layout).let { view ->
                    setView<RelativeLayout>(view)
                    setSize(77f, null)
                }
                view.findViewById<View>(ViewIds.retweetImageView).let { view ->
                    setView<ImageView>(view)
                    setSquareSize(22f)
                    setPaddingAll(2f)
                }
                view.findViewById<View>(ViewIds.likeImageView).let { view ->
                    setView<ImageView>(view)
                    setSquareSize(22f)
                    setPaddingAll(2f)
                }
                view.findViewById<View>(ViewIds.retweetCountTextView).let { view ->
                    setView<TextView>(view)
                    setTextSizeDp(10f)
                }
                view.findViewById<View>(ViewIds.likeCountTextView).let { view ->
                    setView<TextView>(view)
                    setTextSizeDp(10f)
                }
                view.findViewById<View>(ViewIds.actioned_time_span_text_view).let { view ->
                    setView<TextView>(view)
                    setTextSizeDp(10f)
                    setMargins(3f, null, null, null)
                }
            }
        }

        // Line spacing is adjusted only for the quoted tweet text. The view is found from the row
        // root here, unlike the scoped lookup used for it above.
        MyApplication.getInstance(context).lineSpacingScale.run {
            setView<TextView>(findViewById<View>(ViewIds.quotedTextTextView))
            applyTextSpacing()
        }
    }

    /**
     * ビューにデータをセット
     *
     * @param model       ステータスデータ
     * @param callback    ビュークリック時のコールバック
     * @param screen_name スクリーンネーム
     */
    fun bind(
            position: Int,
            model: StreamNotificationModel?,
            callback: TweetActionListener?,
            userClick: TweetListActions?,
            screen_name: String?) {

        // Styles are reapplied on every bind, so a recycled row picks up the current scale values
        // before any content is set.
        applyViewStyles()
        TweetViewBinder.run {
            // The placeholders are set before the null check, so both avatars are reset even when
            // the model is null. The second argument is passed as null.
            setPlaceholderImages(context, null,
                    findViewById<ImageView>(ViewIds.avatarImageView),
                    findViewById<ImageView>(ViewIds.quotedAvatarImageView))
        }
        // ステータスがnullの場合は何もしない
        if (model != null) {
            // With a null model only styles and avatar placeholders change. The text and action
            // views keep what they last showed. Each of the three calls writes a separate group of
            // views.
            bindUser(model)
            bindActionType(model)
            bindTweet(model, position, callback, userClick, screen_name)
        }
    }

    // With a source_user, TweetViewBinder fills the avatar, names, badges and friendship icons.
    // The elapsed time comes from model.updated_time through AppUtil.formatTimestamp. Without one,
    // the run branch below clears those views instead.
    fun bindUser(model: StreamNotificationModel) {

        // ユーザ情報
        model.source_user?.let {
            // When source_user is null, the name, badge and elapsed-time views are cleared so a
            // reused view does not show the previous user.
            TweetViewBinder.bindUser(
                    context = context,
                    user = it,
                    avatarImageView = findViewById<ImageView>(ViewIds.avatarImageView),
                    nameTextView = findViewById<TextView>(ViewIds.user_name_text_view),
                    screenNameTextView = findViewById<TextView>(ViewIds.user_screen_name_text_view),
                    protectedImageView = findViewById<View>(ViewIds.protectedImageView),
                    verified_image_view = findViewById<View>(ViewIds.verified_image_view),
                    statusLayout = findViewById<RelativeLayout>(ViewIds.friendship_status_relative_layout),
                    followerImageView = findViewById<ImageView>(ViewIds.follower_image_view),
                    followingImageView = findViewById<ImageView>(ViewIds.following_image_view)
            )

            // 経過時間
            findViewById<TextView>(ViewIds.how_long_ago_text_view).let { view ->
                view.text = AppUtil.formatTimestamp(context, model.updated_time)
            }
        } ?: run {
            // The avatar is not touched in this branch. When called through bind, it keeps the
            // placeholder set there.
            findViewById<TextView>(ViewIds.user_name_text_view).text = ""
            findViewById<TextView>(ViewIds.user_screen_name_text_view).text = ""
            findViewById<View>(ViewIds.protectedImageView).visibility = GONE
            findViewById<View>(ViewIds.verified_image_view).visibility = GONE
            findViewById<ImageView>(ViewIds.follower_image_view).visibility = GONE
            findViewById<ImageView>(ViewIds.following_image_view).visibility = GONE
            findViewById<TextView>(ViewIds.how_long_ago_text_view).text = ""
        }
    }

    /**
     * アクション種類の設定
     *
     * @param model ステータスデータ
     */
    fun bindActionType(model: StreamNotificationModel) {
        // notification_type is parsed into the enum, and each of the four handled types sets the
        // action icon, its tint colour and the label. Any other parsed value falls to else, which
        // leaves the action image and text as they were.
        StreamNotificationModel.NotificationType.parse(model.notification_type).let { type ->
            when (type) {
                StreamNotificationModel.NotificationType.onRetweet -> {
                    // リツイート
                    findViewById<ImageView>(ViewIds.action_image_view).setImageResource(R.mipmap.action_retweet)
                    ImageUtil.setTintColor(context, findViewById<ImageView>(ViewIds.action_image_view), R.color.twitter_retweet_on)
                    findViewById<TextView>(ViewIds.action_text_view).text = MyApplication.formatString(context, R.string.retweeted)
                }
                StreamNotificationModel.NotificationType.onFavorite -> {
                    // いいね！
                    findViewById<ImageView>(ViewIds.action_image_view).setImageResource(R.mipmap.action_like)
                    ImageUtil.setTintColor(context, findViewById<ImageView>(ViewIds.action_image_view), R.color.twitter_like_on)
                    findViewById<TextView>(ViewIds.action_text_view).text = MyApplication.formatString(context, R.string.liked)
                }
                StreamNotificationModel.NotificationType.onFollow -> {
                    findViewById<ImageView>(ViewIds.action_image_view).setImageResource(R.mipmap.wink_filled_100)
                    ImageUtil.setTintColor(context, findViewById<ImageView>(ViewIds.action_image_view), R.color.twitter_link_blue)
                    findViewById<TextView>(ViewIds.action_text_view).text = MyApplication.formatString(context, R.string.followed_you)
                }
                StreamNotificationModel.NotificationType.onDirectMessage -> {
                    findViewById<ImageView>(ViewIds.action_image_view).setImageResource(R.mipmap.message_filled_100)
                    ImageUtil.setTintColor(context, findViewById<ImageView>(ViewIds.action_image_view), R.color.message_green)
                    findViewById<TextView>(ViewIds.action_text_view).text = MyApplication.formatString(context, R.string.you_ve_got_message)
                }
                else -> Unit
            }
        }
    }

    /**
     * ツイート表示
     */
    fun bindTweet(model: StreamNotificationModel,
                  position: Int,
                  callback: TweetActionListener?,
                  userClick: TweetListActions?,
                  screen_name: String?) {
        // The nested tweet layout is shown and filled only when the notification carries a tweet.
        // Otherwise the run branch at the end hides it.
        model.tweet?.let { tweet ->
            findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).visibility = VISIBLE
            // The listener is rebuilt on every bind, so it captures this bind's position and
            // tweet. A click is passed to the parent ListView through performItemClick, with the
            // nested layout as the view and tweet_id as the item id. If the parent is not a
            // ListView, the click does nothing.
            findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // クリックは親のListViewに委ねる
                    if (parent is ListView) {
                        (parent as ListView).performItemClick(findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout), position, tweet.tweet_id)
                    }
                }
            })
            // リツイート内のツイート表示
            TweetViewBinder.run {
                // Inside TweetViewBinder.run, this named-argument call resolves to
                // TweetViewBinder.bindUser, not to the row's one-argument bindUser. Every target
                // view is searched within actioned_tweet_layout. The elapsed time below uses the
                // tweet's created_at through formatCreatedAt, not the notification's updated_time.
                bindUser(
                        context = context,
                        user = tweet.user,
                        avatarImageView = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quotedAvatarImageView),
                        nameTextView = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quotedNameTextView),
                        screenNameTextView = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quotedScreenNameTextView),
                        protectedImageView = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quotedProtectedImageView),
                        verified_image_view = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quoted_verified_image_view),
                        statusLayout = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quoted_friendship_relative_layout),
                        followerImageView = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quoted_follower_image_view),
                        followingImageView = findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById(ViewIds.quoted_following_image_view)
                )
                // 経過時間
                findViewById<TextView>(ViewIds.actioned_time_span_text_view).let { view ->
                    view.text = AppUtil.formatCreatedAt(context, tweet.created_at)
                }

                // 本文
                bindText(tweet, findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById<TextView>(ViewIds.quotedTextTextView))
                // Link clicks in the quoted text go to userClick along with screen_name.
                // bindCounts then receives the same tweet as both original and target, with
                // isDetailMode false. It gets null for the reply, quote, more, counts and
                // time-span views, so only the retweet and like bar is wired, with callback as the
                // action handler.
                bindLinkClick(findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).findViewById<TextView>(ViewIds.quotedTextTextView), userClick, screen_name)

                // TODO 添付画像未対応
                // TODO 添付動画未対応

                // RT・いいね
                bindCounts(
                        context = context,
                        position = position,
                        originalTweet = tweet,
                        targetTweet = tweet,
                        isDetailMode = false,
                        retweetCountTextView = findViewById<TextView>(ViewIds.retweetCountTextView),
                        likeCountTextView = findViewById<TextView>(ViewIds.likeCountTextView),
                        timeSpanTextView = null,
                        retweetImageView = findViewById<ImageView>(ViewIds.retweetImageView),
                        likeImageView = findViewById<ImageView>(ViewIds.likeImageView),
                        retweetActionView = findViewById<RelativeLayout>(ViewIds.retweet_layout),
                        likeActionView = findViewById<RelativeLayout>(ViewIds.like_layout),
                        replyActionLayout = null,// 不使用
                        quoteActionLayout = null,
                        moreActionLayout = null,
                        countsLayout = null,
                        moreActionImageView = null,
                        actionHandler = callback,
                        screenName = screen_name
                )
            }
        } ?: run {
            // GONE also removes the layout's space, so a notification without a tweet shows only
            // the user and action lines.
            findViewById<RelativeLayout>(ViewIds.actioned_tweet_layout).visibility = GONE
        }
    }

}
