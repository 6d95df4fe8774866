/*
 * Fills recycled tweet, user, quoted-tweet, picture and link-card row views from Realm tweet
 * models, and wires their clicks to a TweetActionListener, a TweetListActions activity or the
 * hosting ListView. A row is bound in layers: the header, user and text binders set content,
 * bindCounts colors the actions and attaches their listeners, and bindPictures lays out up to four
 * picture slots before passing them to showPictures and showPicture. That last step runs on a
 * worker thread when TwitterMedia.anyAvailable says so. Because views are reused, binders reset
 * what they may show, and async results are written only if the view's tag_media_url tag still
 * matches.
 */
package net.galnoren.android.txiicha.view

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import io.realm.RealmList

import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.KeyFilter
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.listener.UserSelectionListener
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.Followers
import net.galnoren.android.txiicha.realm.model.twitter.Friends
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweetEntities
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUrlEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.ThumbnailPolicy
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.NumberFormatter
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.ResourceUtils
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.twitter.ClientApp
import net.galnoren.android.util.twitter.DateFormatter
import net.galnoren.android.util.twitter.MediaService
import net.galnoren.android.util.twitter.OgpCache
import net.galnoren.android.util.twitter.TwitterAuthHelper
import net.galnoren.android.util.twitter.TwitterMedia

@Suppress("unused")
object TweetViewBinder {

    /**
     * Resets image views before a new bind. Each pending load is cancelled first, so a slow load
     * from an earlier bind cannot land on the view after it is reused. Each view then gets the
     * drawable that the theme attribute resolves to, or no drawable when the lookup gives null.
     */
    fun setPlaceholderImages(context: Context, placeholderId: Int?, vararg imageViews: ImageView) {
        val resolvedId = ResourceUtils.resolveThemeAttribute(context, placeholderId)
        val loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance()
        for (imageView in imageViews) {
            loader.cancelDisplayTask(imageView)
            if (resolvedId == null) {
                imageView.setImageDrawable(null)
            } else {
                imageView.setImageResource(resolvedId)
            }
        }
    }

    /**
     * Shows a "reply to" line with the user's name, or an empty string when the name is null, next
     * to their avatar.
     */
    fun bindReplyTo(context: Context, twitterUser: TwitterUser, preAvatarImageView: ImageView, preTextView: TextView) {
        preTextView.text = MyApplication.formatString(context, R.string.twitter_reply_to_who, twitterUser.name ?: "")
        ImageLoaderHelper.displayImage(twitterUser.profile_image_url, preAvatarImageView)
    }

    /**
     * Picks one header row for a tweet. A retweet is checked first, so a tweet that is both a
     * retweet and a reply shows only the retweet header. Otherwise a reply shows the replied-to
     * screen name. With neither, the whole row is hidden.
     */
    fun bindTweetHeader(context: Context, tweet: TwitterTweet, preRelativeLayout: RelativeLayout, preActionImageView: ImageView,
                        preAvatarImageView: ImageView, preTextView: TextView, rowCallback: UserSelectionListener,
                        tweetListActions: TweetListActions?) {
        if (tweet.retweeted_status != null) {
            preActionImageView.setImageResource(R.mipmap.action_retweet)
            // In a retweet the outer tweet's user is the retweeter, not the author of the
            // retweeted status. A null user or name turns into the text "null" through toString.
            val retweeter = tweet.user
            preTextView.text = MyApplication.formatString(context, R.string.twitter_who_retweeted, retweeter?.name.toString())
            ImageLoaderHelper.displayImage(retweeter?.profile_image_url, preAvatarImageView)
            preRelativeLayout.visibility = View.VISIBLE
        } else if (tweet.in_reply_to_screen_name != null) {
            preActionImageView.setImageResource(R.mipmap.action_reply)
            preTextView.text = MyApplication.formatString(context, R.string.twitter_reply_to_who, "@" + tweet.in_reply_to_screen_name)
            preRelativeLayout.visibility = View.VISIBLE
            // This runs while the row is bound, not from a click handler, so it happens every time
            // the row is rebound.
            AppUtil.showUserProfile(tweet.in_reply_to_user_id, rowCallback, tweetListActions)
        } else {
            preRelativeLayout.visibility = View.GONE
        }
    }

    /**
     * Only the parent layout is hidden when the friendship setting is off. The follower and
     * following icons keep whatever visibility an earlier bind gave them, which does not matter
     * while their parent is gone. Both lookups are keyed by the account that owns the record
     * (owner_id) and the user's id.
     */
    fun bindFriendship(context: Context, twitterUser: TwitterUser, statusLayout: View?, followerImageView: View?, followingImageView: View?) {
        if (statusLayout != null) {
            var visibility = View.GONE
            if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.friendship_status.key)) {
                visibility = View.VISIBLE
                followerImageView?.visibility = if (Followers.exists(twitterUser.owner_id, twitterUser.user_id)) View.VISIBLE else View.GONE
                followingImageView?.setVisibility(if (Friends.exists(twitterUser.owner_id, twitterUser.user_id)) View.VISIBLE else View.GONE)
            }
            statusLayout.visibility = visibility
        }
    }

    /**
     * Returns without touching any view when the user is null, so a reused row keeps the previous
     * user's avatar and names. Avatar, names, badges and friendship icons are bound together in
     * one call.
     */
    fun bindUser(context: Context, user: TwitterUser?, avatarImageView: ImageView, nameTextView: TextView,
                 screenNameTextView: TextView, protectedImageView: View, verified_image_view: View,
                 statusLayout: View?, followerImageView: View?, followingImageView: View?) {
        if (user == null) return
        ImageLoaderHelper.displayImage(TwitterRealmHelper.getBiggerProfileImageUrl(user), avatarImageView)
        nameTextView.text = user.name
        screenNameTextView.setText("@" + user.screen_name)
        protectedImageView.visibility = if (user.is_protected) View.VISIBLE else View.GONE
        verified_image_view.visibility = if (user.verified) View.VISIBLE else View.GONE
        bindFriendship(context, user, statusLayout, followerImageView, followingImageView)
    }

    /**
     * Binds the author block, timestamp, text and client icons of one tweet. Callers pass the
     * retweeted status here when they want the original author's content shown.
     */
    fun bindTweet(context: Context, targetTweet: TwitterTweet, showDateTime: Boolean, avatarImageView: ImageView,
                  nameTextView: TextView, screenNameTextView: TextView, textTextView: TextView, statusLayout: View?,
                  followerImageView: View?, followingImageView: View?, timeSpanTextView: TextView,
                  protectedImageView: View, verified_image_view: View, client_icon_relative_layout: View, clientImageView: ImageView,
                  osImageView: ImageView) {
        bindUser(context, targetTweet.user, avatarImageView, nameTextView, screenNameTextView, protectedImageView,
                verified_image_view, statusLayout, followerImageView, followingImageView)
        // The showDateTime flag picks the formatter. True uses DateFormatter.formatCreatedAt,
        // false uses AppUtil.formatCreatedAt, and each gets the negated flag as its third
        // argument.
        timeSpanTextView.text = if (showDateTime) DateFormatter.formatCreatedAt(context, targetTweet.created_at, !showDateTime) else AppUtil.formatCreatedAt(context, targetTweet.created_at, !showDateTime)
        bindText(targetTweet, textTextView)
        // The client is looked up from the tweet's source text even when the icons setting is off.
        val clientApp = ClientApp.findByText(targetTweet.source)
        if (SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.client_icons.name)) {
            client_icon_relative_layout.visibility = View.VISIBLE
            clientImageView.setImageResource(clientApp.iconRes)
            osImageView.setImageResource(clientApp.osType.iconResId)
        } else {
            client_icon_relative_layout.visibility = View.GONE
        }
    }

    /**
     * Hides the text view when the formatted tweet is empty. A null maxLines leaves the view's
     * current line limit as it is, so a reused view keeps any limit an earlier call set.
     */
    fun bindText(targetTweet: TwitterTweet, textTextView: TextView, maxLines: Int? = null) {
        val text = TwitterRealmHelper.formatTweet(targetTweet)
        val shouldShow = TextUtil.isNotEmpty(text.toString())
        if (shouldShow) {
            maxLines?.let { textTextView.maxLines = it }
            textTextView.text = text
            textTextView.visibility = View.VISIBLE
            // Runs after the text is set, because it rewrites the URL spans of the text that is
            // already on the view.
            ViewUtils.replaceUrlSpans(textTextView)
        } else {
            textTextView.text = TextUtil.empty
            textTextView.visibility = View.GONE
        }
    }

    /**
     * Tints the retweet and like icons with their "on" colors when the current account has
     * retweeted or liked the tweet. Otherwise it uses the theme's inactive icon color and
     * secondary text color. A null count view is skipped, which lets detail mode tint only the
     * icons.
     */
    fun bindActionColors(context: Context, targetTweet: TwitterTweet, retweetImageView: ImageView, retweetCountTextView: TextView?, likeImageView: ImageView, likeCountTextView: TextView?) {
        val iconInactiveColor = ResourceUtils.getThemeColor(context, R.attr.color_twitter_icon_inactive)
        val textSecondaryColor = ResourceUtils.getThemeColor(context, R.attr.color_text_secondary)
        if (targetTweet.retweeted) {
            val retweetOnColor = ContextCompat.getColor(context, R.color.twitter_retweet_on)
            retweetImageView.setColorFilter(retweetOnColor)
            retweetCountTextView?.setTextColor(retweetOnColor)
        } else {
            retweetImageView.setColorFilter(iconInactiveColor)
            retweetCountTextView?.setTextColor(textSecondaryColor)
        }
        if (targetTweet.favorited) {
            val likeOnColor = ContextCompat.getColor(context, R.color.twitter_like_on)
            likeImageView.setColorFilter(likeOnColor)
            likeCountTextView?.setTextColor(likeOnColor)
        } else {
            likeImageView.setColorFilter(iconInactiveColor)
            likeCountTextView?.setTextColor(textSecondaryColor)
        }
    }

    /**
     * Each action view forwards to one TweetActionListener callback with the original tweet and
     * the screen name. Reply and quote also pass the list position. A null layout gets no
     * listener, and a null handler makes the click do nothing.
     */
    fun setActionClickListeners(position: Int, originalTweet: TwitterTweet, retweetActionLayout: View?, likeActionLayout: View?, replyActionLayout: View?, quoteActionLayout: View?, moreActionLayout: View?, moreActionImageView: ImageView?, actionHandler: TweetActionListener?, screenName: String?, isDetailMode: Boolean) {
        retweetActionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetAction(originalTweet, screenName)
            }
        })
        likeActionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetRemoved(originalTweet, screenName)
            }
        })
        replyActionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetActionAt(originalTweet, screenName, position)
            }
        })
        quoteActionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetRemovedAt(originalTweet, screenName, position)
            }
        })
        moreActionLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The menu needs an Activity, so the click is ignored when the handler is not one.
                val activity = actionHandler as? Activity ?: return
                ActionSheets.showTweetMenu(activity, moreActionImageView, originalTweet, screenName, position, isDetailMode)
            }
        })
    }

    /**
     * Detail mode writes labelled counts through AppUtil.buildCountText plus a full date, and
     * tints only the icons. List mode writes bare formatted numbers, hides the time span, shows
     * the counts layout and tints both icons and counts. Both modes then attach the same action
     * listeners.
     */
    fun bindCounts(context: Context, position: Int, originalTweet: TwitterTweet, targetTweet: TwitterTweet, isDetailMode: Boolean, retweetCountTextView: TextView, likeCountTextView: TextView, timeSpanTextView: TextView?, retweetImageView: ImageView, likeImageView: ImageView, retweetActionView: View, likeActionView: View, replyActionLayout: View?, quoteActionLayout: View?, moreActionLayout: View?, countsLayout: View?, moreActionImageView: ImageView?, actionHandler: TweetActionListener?, screenName: String?) {
        if (isDetailMode) {
            retweetCountTextView.text = AppUtil.buildCountText(context, targetTweet.retweet_count, AppUtil.CountType.retweet)
            likeCountTextView.text = AppUtil.buildCountText(context, targetTweet.favorite_count, AppUtil.CountType.like)
            timeSpanTextView?.text = DateFormatter.formatDateTime(context, targetTweet.created_at)
            bindActionColors(context, targetTweet, retweetImageView, null, likeImageView, null)
        } else {
            retweetCountTextView.text = NumberFormatter.formatNumber(targetTweet.retweet_count, TextUtil.empty)
            likeCountTextView.text = NumberFormatter.formatNumber(targetTweet.favorite_count, TextUtil.empty)
            timeSpanTextView?.visibility = View.GONE
            countsLayout?.visibility = View.VISIBLE
            bindActionColors(context, targetTweet, retweetImageView, retweetCountTextView, likeImageView, likeCountTextView)
        }
        setActionClickListeners(position, originalTweet, retweetActionView, likeActionView, replyActionLayout, quoteActionLayout, moreActionLayout, moreActionImageView, actionHandler, screenName, isDetailMode)
    }

    /**
     * Routes link taps in the tweet text through AppUtil.handleUrl, with the click_tweet_text_link
     * analytics event. The filter returns whatever handleUrl returns.
     */
    fun bindLinkClick(tweetTextView: TextView?, tweetListActions: TweetListActions?, screenName: String?) {
        tweetTextView?.let {
            // When a text view is given, tweetListActions must be an Activity; a null or
            // non-Activity value makes this cast throw.
            val activity: Activity = tweetListActions as Activity
            ViewUtils.setLinkListener(activity, it, object : KeyFilter {
                override fun accepts(url: String): Boolean {
                    return AppUtil.handleUrl(activity, url, AnalyticsHelper.AnalyticsEvent.click_tweet_text_link, screenName)
                }
            })
        }
    }

    /**
     * The avatar and user name clicks both call onTweetDelete with the original tweet. The screen
     * name click calls onTweetIdAction with an id taken from the tweet header context.
     */
    fun setAvatarClickListeners(position: Int, originalTweet: TwitterTweet, avatarImageView: ImageView, screenNameTextView: View?, userNameTextView: View?, retweetedByImageView: View?, tweetListActions: TweetListActions?, actionHandler: TweetActionListener?, screenName: String?, isDetailMode: Boolean) {
        if (isDetailMode) {
            avatarImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    actionHandler?.onTweetDelete(originalTweet, screenName)
                }
            })
        } else {
            // In list mode a tweetListActions that is not an Activity ends the method here, so
            // none of the three listeners are set and a reused view keeps its old ones.
            tweetListActions as? Activity ?: return
            avatarImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    actionHandler?.onTweetDelete(originalTweet, screenName)
                }
            })
        }
        screenNameTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The id follows the same priority as bindTweetHeader. For a retweet it is the
                // retweeter's id, for a reply it is the replied-to user's id, and otherwise it
                // stays null and the click does nothing.
                var userId: Long? = null
                if (originalTweet.retweeted_status != null) {
                    if (originalTweet.user != null) {
                        userId = originalTweet.user!!.user_id
                    }
                } else if (originalTweet.in_reply_to_screen_name != null) {
                    userId = originalTweet.in_reply_to_user_id
                }
                if (userId != null) {
                    actionHandler?.onTweetIdAction(userId!!, screenName)
                }
            }
        })
        userNameTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetDelete(originalTweet, screenName)
            }
        })
    }

    /**
     * Sets the author click listeners first and then the link listener on the text, for rows that
     * bind both together.
     */
    fun bindTextAndClicks(position: Int, originalTweet: TwitterTweet, avatarImageView: ImageView, userNameTextView: View?, textTextView: TextView, retweetedByImageView: View?, screenNameTextView: View?, tweetListActions: TweetListActions?, actionHandler: TweetActionListener?, screenName: String?, isDetailMode: Boolean) {
        setAvatarClickListeners(position, originalTweet, avatarImageView, screenNameTextView, userNameTextView, retweetedByImageView, tweetListActions, actionHandler, screenName, isDetailMode)
        bindLinkClick(textTextView, tweetListActions, screenName)
    }

    /**
     * Sets up the retweet, reply and share buttons. Each one calls its own matching handler method
     * with the original tweet and the screen name.
     */
    fun setTweetClickListeners(originalTweet: TwitterTweet, retweetLayout: View?, replyLayout: View?, shareLayout: View?, actionHandler: TweetActionListener?, screenName: String?) {
        retweetLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetRetweet(originalTweet, screenName)
            }
        })
        replyLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetReply(originalTweet, screenName)
            }
        })
        shareLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionHandler?.onTweetShare(originalTweet, screenName)
            }
        })
    }

    /**
     * Returns true only when at least one picture slot is shown. The container is hidden first,
     * and a missing column controller or disallowed network leaves it hidden and returns false.
     * All slots and play badges are then reset, so a reused view starts clean before the slots for
     * this tweet are turned back on.
     */
    fun bindPictures(context: Context, columnController: ColumnController?, listView: ViewGroup?, position: Int,
                     entities: TwitterTweetEntities?, extEntities: TwitterTweetEntities?, originalTweetId: Long?,
                     picturesInclude: View, allowNetwork: Boolean = true): Boolean {
        picturesInclude.visibility = View.GONE
        columnController ?: return false
        if (!allowNetwork) return false
        picturesInclude.findViewById<LinearLayout>(ResourceIds.ViewIds.rightPictureLinearLayout).visibility = View.GONE
        picturesInclude.findViewById<FrameLayout>(ResourceIds.ViewIds.leftTopPictureFrameLayout).visibility = View.GONE
        picturesInclude.findViewById<FrameLayout>(ResourceIds.ViewIds.leftBottomPictureFrameLayout).visibility = View.GONE
        picturesInclude.findViewById<FrameLayout>(ResourceIds.ViewIds.rightTopPictureFrameLayout).visibility = View.GONE
        picturesInclude.findViewById<FrameLayout>(ResourceIds.ViewIds.rightBottomPictureFrameLayout).visibility = View.GONE
        picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.leftTopCirclePlayImageView).visibility = View.GONE
        picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.leftBottomCirclePlayImageView).visibility = View.GONE
        picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightTopCirclePlayImageView).visibility = View.GONE
        picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightBottomCirclePlayImageView).visibility = View.GONE
        val medias: RealmList<TwitterMediaEntity> = RealmList()
        val extMediaCount = extEntities?.media?.size ?: 0
        // Extended entities win when they hold media, and the plain entities are used only when
        // they do not.
        if (extMediaCount > 0) {
            extEntities?.media?.let { medias.addAll(it) }
        } else if ((entities?.media?.size ?: 0) > 0) {
            entities?.media?.let { medias.addAll(it) }
            // Only the fallback to plain entities asks the column controller to fetch the tweet by
            // its id. Messages pass a null id and never trigger it.
            if (originalTweetId != null) {
                columnController.fetchTweet(originalTweetId)
            }
        }
        // Detached copies are taken while still on this thread, because managed Realm objects
        // cannot be read from the worker thread started below.
        val copiedMedias = medias.map { columnController.realm.copyFromRealm(it) }
        val twitterMedias = copiedMedias.map { TwitterMedia(it) }.toMutableList()
        if ((entities?.urls?.size ?: 0) > 0) {
            val mediaServices = MyApplication.getInstance(context).getMediaServices()
            // Media from configured URL services are appended after the native media. The last
            // argument tells collectMediaUrls whether native media are already present.
            twitterMedias.addAll(MediaService.collectMediaUrls(mediaServices, entities?.urls, twitterMedias.isNotEmpty()))
        }
        if (twitterMedias.isEmpty()) return false
        if (twitterMedias.isNotEmpty()) {
            picturesInclude.visibility = View.VISIBLE
            picturesInclude.findViewById<View>(ResourceIds.ViewIds.leftTopPictureFrameLayout).visibility = View.VISIBLE
            // The slots are turned on by count. One picture shows left top. Two add the right
            // column with right top. Three add right bottom. Four also add left bottom.
            if (twitterMedias.size >= 2) {
                picturesInclude.findViewById<View>(ResourceIds.ViewIds.rightPictureLinearLayout).visibility = View.VISIBLE
                picturesInclude.findViewById<View>(ResourceIds.ViewIds.rightTopPictureFrameLayout).visibility = View.VISIBLE
                if (twitterMedias.size >= 3) {
                    picturesInclude.findViewById<View>(ResourceIds.ViewIds.rightBottomPictureFrameLayout).visibility = View.VISIBLE
                    if (twitterMedias.size >= 4) {
                        picturesInclude.findViewById<View>(ResourceIds.ViewIds.leftBottomPictureFrameLayout).visibility = View.VISIBLE
                    }
                }
            }
            val pictureImageViews = ArrayList<ImageView>()
            val circlePlayImageViews = ArrayList<ImageView>()
            // Pairs each media with a slot in list order. Media past the fourth hit the else
            // branch and are skipped, so pictureImageViews never holds more than four views, and
            // view index i matches twitterMedias[i].
            for ((index, _) in twitterMedias.withIndex()) {
                var pictureImageView: ImageView
                var circlePlayImageView: ImageView
                when (index) {
                    0 -> {
                        pictureImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.leftTopPictureImageView)
                        circlePlayImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.leftTopCirclePlayImageView)
                    }
                    1 -> {
                        pictureImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightTopPictureImageView)
                        circlePlayImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightTopCirclePlayImageView)
                    }
                    2 -> {
                        // With three pictures the third one goes to the right bottom.
                        if (3 >= twitterMedias.size) {
                            pictureImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightBottomPictureImageView)
                            circlePlayImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightBottomCirclePlayImageView)
                        } else {
                            // With four pictures the third goes to left bottom, and index 3 then
                            // takes right bottom. For example, media A, B, C, D land in left top,
                            // right top, left bottom and right bottom.
                            pictureImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.leftBottomPictureImageView)
                            circlePlayImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.leftBottomCirclePlayImageView)
                        }
                    }
                    3 -> {
                        pictureImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightBottomPictureImageView)
                        circlePlayImageView = picturesInclude.findViewById<ImageView>(ResourceIds.ViewIds.rightBottomCirclePlayImageView)
                    }
                    else -> continue
                }
                // The old click listener is cleared and the media URL tag is written now, on the
                // binding thread. showPictures compares this tag with its own media's URL and
                // skips any view that was rebound to other media in the meantime.
                pictureImageView.setOnClickListener(null)
                pictureImageView.setTag(R.id.tag_media_url, twitterMedias[index].mediaUrl)
                circlePlayImageView.visibility = View.GONE
                pictureImageViews.add(pictureImageView)
                circlePlayImageViews.add(circlePlayImageView)
            }
            // The host must be a MainActivity, or this cast throws. That activity is later used to
            // post work back to the UI thread.
            val activity = columnController.host as MainActivity
            // When anyAvailable is true, showPictures runs on a new thread and posts each
            // showPicture to the UI thread. Otherwise everything runs on the calling thread, which
            // must then be the UI thread because showPicture touches views.
            if (TwitterMedia.anyAvailable(twitterMedias)) {
                Thread(object : Runnable {
                    override fun run() {
                        Logger.logInfo("showPictures runsOnThread")
                        showPictures(activity, true, twitterMedias, pictureImageViews, circlePlayImageViews, listView, position)
                    }
                }).start()
            } else {
                Logger.logInfo("showPictures not runsOnThread")
                showPictures(activity, false, twitterMedias, pictureImageViews, circlePlayImageViews, listView, position)
            }
        }
        return true
    }

    /**
     * Binds a tweet's pictures using both of its entity sets and its id, so the fallback fetch in
     * bindPictures can happen.
     */
    fun bindTweetPictures(context: Context, columnController: ColumnController?, listView: ViewGroup?, position: Int, tweet: TwitterTweet, picturesInclude: View, allowNetwork: Boolean = true): Boolean {
        return bindPictures(context, columnController, listView, position, tweet.entities, tweet.extendedEntities,
                tweet.tweet_id, picturesInclude, allowNetwork)
    }

    /**
     * Messages have only plain entities and no tweet id, and they always allow network loading.
     */
    fun bindMessagePictures(context: Context, columnController: ColumnController?, listView: ViewGroup?, position: Int, message: TwitterMessage, picturesInclude: View): Boolean {
        return bindPictures(context, columnController, listView, position, message.entities, null, null,
                picturesInclude, true)
    }

    /**
     * Builds one array of large photo URLs for every media item and shares it with each slot. It
     * then computes each slot's thumbnail, viewer and video URLs on the current thread. With onUi
     * set, each showPicture call is posted to the UI thread and the tag is checked again there,
     * because the row may have been rebound before the post runs.
     */
    fun showPictures(activity: Activity, onUi: Boolean, twitterMedias: List<TwitterMedia>, pictureImageViews: ArrayList<ImageView>, circlePlayImageViews: ArrayList<ImageView>, listView: ViewGroup?, position: Int) {
        val context: Context = activity
        val largeSize = MyApplication.getInstance(context).getImageViewerSize()
        val smallSize = MyApplication.getInstance(context).getThumbnailImageSize()
        val viewerImageUrls = ArrayList<String>(TwitterMedia.getPhotoUrls(twitterMedias, largeSize))
        val viewerUrls = viewerImageUrls.toTypedArray()
        for ((imageViewIndex, pictureImageView) in pictureImageViews.withIndex()) {
            val circlePlayImageView = circlePlayImageViews[imageViewIndex]
            val twitterMedia = twitterMedias[imageViewIndex]
            // Skip image views that were reused for another media meanwhile.
            if (twitterMedia.mediaUrl != pictureImageView.getTag(R.id.tag_media_url) as String?) continue
            // The play badge is shown only for video and animated GIF media.
            val visibility = if (twitterMedia.media === MediaLauncher.MediaType.video || twitterMedia.media === MediaLauncher.MediaType.animated_gif) View.VISIBLE else View.GONE
            val mediaType = twitterMedia.media.name
            val thumbnailUrl = twitterMedia.getImageUrl(smallSize)
            val photoViewerUrl = twitterMedia.getImageUrl(largeSize)
            val videoUrls = twitterMedia.mediaUrls
            if (onUi) {
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        if (twitterMedia.mediaUrl != pictureImageView.getTag(R.id.tag_media_url) as String?) return
                        showPicture(context, imageViewIndex, twitterMedia.mediaUrl, thumbnailUrl, mediaType, photoViewerUrl, videoUrls, viewerUrls, pictureImageView, circlePlayImageView, visibility, listView, position)
                    }
                })
            } else {
                showPicture(context, imageViewIndex, twitterMedia.mediaUrl, thumbnailUrl, mediaType, photoViewerUrl, videoUrls, viewerUrls, pictureImageView, circlePlayImageView, visibility, listView, position)
            }
        }
    }

    /**
     * Writes the play badge and the media tags onto the picture view, and sets a click that goes
     * through the ListView's item click with an id of -1. The quoted-tweet click passes a status
     * id instead, so the two can be told apart. The thumbnail loads only when the thumbnails
     * setting allows it.
     */
    fun showPicture(context: Context, imageViewIndex: Int, mediaUrl: String, thumbnailUrl: String?, mediaTypeName: String, photoViewerUrl: String?, videoUrls: List<String>?, photoViewerUrls: Array<String>, pictureImageView: ImageView, circlePlayImageView: ImageView, visibility: Int, listView: ViewGroup?, position: Int) {
        circlePlayImageView.visibility = visibility
        pictureImageView.setTag(R.id.tag_media_type, mediaTypeName)
        pictureImageView.setTag(R.id.tag_thumbnail_url, thumbnailUrl)
        pictureImageView.setTag(R.id.tag_photo_viewer_url, photoViewerUrl)
        pictureImageView.setTag(R.id.tag_video_urls, videoUrls)
        pictureImageView.setTag(R.id.tag_photo_viewer_url_array, photoViewerUrls)
        pictureImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (listView is ListView) {
                    listView.performItemClick(pictureImageView, position, -1)
                }
            }
        })
        // The thumbnail URL must not be null here, or the non-null assertion throws before any
        // image is requested.
        val displayImageOptions = TwitterAuthHelper.buildSessionRequestHeaders(context, thumbnailUrl!!, false)
        val thumbnailsEnabled = ThumbnailPolicy.isLoadAllowed(context, SettingHelper.ValueSetting.thumbnails.name)
        if (thumbnailsEnabled) {
            ImageLoaderHelper.displayImage(thumbnailUrl, pictureImageView, displayImageOptions)
            Logger.logDebug("show image: index: " + imageViewIndex + ", mediaUrl: " + mediaUrl + ", thumbnailUrl: " + thumbnailUrl)
        }
    }

    /**
     * Returns false and hides the quoted block when the tweet carries no quoted status. Otherwise
     * it binds the quoted user, text, links, pictures and link card inside the include, and
     * returns true.
     */
    fun bindQuotedTweet(context: Context, columnController: ColumnController?, listView: ViewGroup?, position: Int, targetTweet: TwitterTweet, quotedTweetInclude: View, tweetListActions: TweetListActions?, screenName: String?, quoteMode: Long = 0L): Boolean {
        val cachedQuotedTweet = targetTweet.quoted_status
        if (cachedQuotedTweet != null) {
            quotedTweetInclude.visibility = View.VISIBLE
            // The click reads quoted_status_id when it fires, not when it is bound, and does
            // nothing if that id is null or the list is not a ListView.
            quotedTweetInclude.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val quotedStatusId: Long? = targetTweet.quoted_status_id
                    if (quotedStatusId != null) {
                        if (listView is ListView) {
                            listView.performItemClick(quotedTweetInclude, position, quotedStatusId)
                        }
                    }
                }
            })
            val user = cachedQuotedTweet.user
            val quotedAvatarImageView = quotedTweetInclude.findViewById<ImageView>(ResourceIds.ViewIds.quotedAvatarImageView)
            val quotedNameTextView = quotedTweetInclude.findViewById<TextView>(ResourceIds.ViewIds.quotedNameTextView)
            val quotedScreenNameTextView = quotedTweetInclude.findViewById<TextView>(ResourceIds.ViewIds.quotedScreenNameTextView)
            val quotedProtectedImageView = quotedTweetInclude.findViewById<ImageView>(ResourceIds.ViewIds.quotedProtectedImageView)
            val quoted_verified_image_view = quotedTweetInclude.findViewById<ImageView>(ResourceIds.ViewIds.quoted_verified_image_view)
            val quoted_friendship_status_relative_layout = quotedTweetInclude.findViewById<RelativeLayout>(ResourceIds.ViewIds.quoted_friendship_status_relative_layout)
            val quoted_follower_image_view = quotedTweetInclude.findViewById<ImageView>(ResourceIds.ViewIds.quoted_follower_image_view)
            val quoted_following_image_view = quotedTweetInclude.findViewById<ImageView>(ResourceIds.ViewIds.quoted_following_image_view)
            bindUser(context, user, quotedAvatarImageView, quotedNameTextView, quotedScreenNameTextView, quotedProtectedImageView, quoted_verified_image_view, quoted_friendship_status_relative_layout, quoted_follower_image_view, quoted_following_image_view)
            // The quote mode limits the quoted text's lines; only mode 0 loads pictures and website information.
            val maxShortenLines = if (1L == quoteMode) 1 else if (-1L == quoteMode) 2 else Integer.MAX_VALUE
            val allowNetwork = 0L == quoteMode
            val quotedTextTextView = quotedTweetInclude.findViewById<TextView>(ResourceIds.ViewIds.quotedTextTextView)
            bindText(cachedQuotedTweet, quotedTextTextView, maxShortenLines)
            bindLinkClick(quotedTweetInclude.findViewById<TextView>(ResourceIds.ViewIds.quotedTextTextView), tweetListActions, screenName)
            val quotedPicturesIncludeLayout = quotedTweetInclude.findViewById<View>(ResourceIds.ViewIds.quotedPicturesInclude)
            // Its result tells the link card below to stay hidden when the quoted tweet already
            // shows pictures.
            val hasPictures = bindTweetPictures(context, columnController, listView, position, cachedQuotedTweet, quotedPicturesIncludeLayout, allowNetwork)
            val facebook_ogp_include = quotedTweetInclude.findViewById<View>(ResourceIds.ViewIds.quoted_facebook_ogp_include)
            val facebook_ogp_title_text_view = quotedTweetInclude.findViewById<View>(ResourceIds.ViewIds.quoted_facebook_ogp_include).findViewById<TextView>(ResourceIds.ViewIds.quoted_facebook_ogp_title_text_view)
            val facebook_ogp_image_view = quotedTweetInclude.findViewById<View>(ResourceIds.ViewIds.quoted_facebook_ogp_include).findViewById<ImageView>(ResourceIds.ViewIds.quoted_facebook_ogp_image_view)
            // The quote block always passes hasQuote as false, because a quoted tweet's own quote
            // is not checked here.
            bindOgpCard(context, columnController, cachedQuotedTweet, facebook_ogp_include, facebook_ogp_title_text_view, facebook_ogp_image_view, hasPictures, false, allowNetwork)
            return true
        } else {
            quotedTweetInclude.visibility = View.GONE
            return false
        }
    }

    /**
     * Resets the card first: hidden, no click, no URL tag and the image cleared. It then gives up
     * at the first failing condition, which are network allowed, website-info setting on, no
     * pictures, no quote, a column controller, and a first URL that is expanded, not an
     * instagram.com or twitter.com link, and already in OgpCache.
     */
    fun bindOgpCard(context: Context, columnController: ColumnController?, tweet: TwitterTweet, facebook_ogp_include: View, facebook_ogp_title_text_view: TextView, facebook_ogp_image_view: ImageView, hasPictures: Boolean, hasQuote: Boolean, allowNetwork: Boolean = true) {
        facebook_ogp_include.visibility = View.GONE
        facebook_ogp_include.setOnClickListener(null)
        facebook_ogp_title_text_view.setTag(R.id.tag_media_url, null)
        setPlaceholderImages(context, null, facebook_ogp_image_view)
        if (!allowNetwork) return
        if (!SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.show_website_information.name)) return
        if (hasPictures) return
        if (hasQuote) return
        columnController ?: return
        val urls: RealmList<TwitterUrlEntity>? = tweet.entities?.urls
        if ((urls?.size ?: 0) > 0) {
            // Only the first URL entity is considered, even when the tweet holds several links.
            val expanded_url = tweet.entities?.urls?.get(0)?.expanded_url
            if (expanded_url == null) return
            // This is a plain substring test, so any expanded URL containing either text, anywhere
            // in it, is skipped.
            for (mediaService in arrayOf("instagram.com", "twitter.com")) {
                if (expanded_url.contains(mediaService)) return
            }
            val urlInCache = OgpCache.isCached(expanded_url)
            if (!urlInCache) return
            facebook_ogp_title_text_view.text = MyApplication.formatString(context, R.string.loading)
            // The tag records which URL this card is waiting for. The UI-thread callback below
            // compares against it to drop results for a card that was reused or reset meanwhile.
            facebook_ogp_title_text_view.setTag(R.id.tag_media_url, expanded_url)
            facebook_ogp_include.visibility = View.VISIBLE
            facebook_ogp_include.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Opens the URL in an external app or browser, using the column's host as the
                    // Activity.
                    val activity = columnController.host as Activity
                    AppUtil.openExternalUrl(activity, expanded_url)
                }
            })
            // The metadata and image URL are read off the UI thread. The card's views are touched
            // only inside the posted runnable, after the tag check.
            Thread(object : Runnable {
                override fun run() {
                    val ogpTitle = OgpCache.getMetadata(context, expanded_url)
                    val ogpImageUrl = OgpCache.getImageUrl(expanded_url)
                    val activity = columnController.host as MainActivity
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (facebook_ogp_title_text_view.getTag(R.id.tag_media_url) != expanded_url) return
                            facebook_ogp_title_text_view.text = ogpTitle
                            val thumbnailsEnabled = ThumbnailPolicy.isLoadAllowed(context, SettingHelper.ValueSetting.thumbnails.name)
                            // The card image loads only when an image URL exists and the
                            // thumbnails setting allows it. Otherwise the image stays cleared from
                            // the reset above.
                            if (ogpImageUrl != null && thumbnailsEnabled) {
                                ImageLoaderHelper.displayImage(ogpImageUrl, facebook_ogp_image_view)
                            }
                        }
                    })
                }
            }).start()
        }
    }
}
