/*
 * A RelativeLayout that shows one tweet in detailed form, used as a reusable row. bindTweet first
 * resizes every child view through the shared scale objects from MyApplication (applyLayoutSizes).
 * It then resets avatars, pictures and card images to placeholders and, for a non-null tweet,
 * hands groups of child views to the TweetViewBinder object. Those steps cover the header, body,
 * text clicks, counts, pictures, quoted tweet, OGP card, client name and button listeners. The
 * Boolean results of the picture and quoted-tweet steps feed the OGP card step, so those two must
 * run before it. The view also passes itself to the header binder as a UserSelectionListener, and
 * onUserSelected later redraws that header.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.listener.UserSelectionListener
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.TweetColumn
import net.galnoren.android.util.TextUtil

/**
 * Takes the nullable Context and AttributeSet pair that RelativeLayout's two-argument constructor
 * accepts, so it can be created from an inflated layout.
 */
class TweetRowDetailView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs),
    UserSelectionListener {

    /**
     * Receives a TwitterUser through the UserSelectionListener interface. bindTweetHeader gets
     * this view as an argument, which is how header code can reach it. The callback only redraws
     * the small reply-to avatar and text at the top of the row through
     * TweetViewBinder.bindReplyTo; the rest of the row keeps what the last bindTweet set.
     */
    override fun onUserSelected(twitterUser: TwitterUser) {
        TweetViewBinder.bindReplyTo(
            context,
            twitterUser,
            findViewById(ResourceIds.ViewIds.preAvatarImageView),
            findViewById(ResourceIds.ViewIds.preTextView)
        )
    }

    /**
     * Runs through four scale objects held by MyApplication: text, frame/buttons, thumbnail height
     * and line spacing. For each, it calls setView and then the setters for that view, so a setter
     * has to stay after the setView of the view it is meant for. The numbers are the base sizes
     * handed to each scale object. The pre-header avatar follows the text scale at 14 while the
     * main avatar follows the button scale at 46, so the two grow independently.
     */
    fun applyLayoutSizes() {
        val context = context
        val textScale = MyApplication.getInstance(context).textScale

        textScale.setView(findViewById(ResourceIds.ViewIds.preActionImageView))
        // Only height is named, so the width takes setSize's default.
        textScale.setSize(height = 14f)
        textScale.setView(findViewById<CircleImageView>(ResourceIds.ViewIds.preAvatarImageView))
        textScale.setSquareSize(14f)
        textScale.setMargins(right = 3f)
        textScale.setView(findViewById(ResourceIds.ViewIds.follower_image_view))
        textScale.setSquareSize(12f)
        textScale.setMargins(right = 3f)
        textScale.setView(findViewById(ResourceIds.ViewIds.following_image_view))
        textScale.setSquareSize(12f)
        textScale.setMargins(right = 3f)
        textScale.setView(findViewById(ResourceIds.ViewIds.how_long_ago_text_view))
        textScale.setTextSizeDp(12f)
        textScale.setMargins(left = 3f)
        textScale.setView(findViewById(ResourceIds.ViewIds.user_name_text_view))
        textScale.setTextSizeDp(13f)
        textScale.setView(findViewById(ResourceIds.ViewIds.protectedImageView))
        textScale.setSquareSize(12f)
        textScale.setMargins(left = 3f)
        textScale.setView(findViewById(ResourceIds.ViewIds.verified_image_view))
        textScale.setSquareSize(12f)
        textScale.setMargins(left = 3f)
        textScale.setView(findViewById(ResourceIds.ViewIds.user_screen_name_text_view))
        textScale.setTextSizeDp(12f)
        // The tweet body is the largest text in the row at 18.5, with a 20 top margin that
        // separates it from the name line above.
        textScale.setView(findViewById(ResourceIds.ViewIds.textTextView))
        textScale.setTextSizeDp(18.5f)
        textScale.setMargins(top = 20f)
        textScale.setView(findViewById(ResourceIds.ViewIds.createdAtTextView))
        textScale.setTextSizeDp(12f)
        textScale.setMargins(top = 6f, bottom = 6f)
        textScale.setView(findViewById(ResourceIds.ViewIds.how_long_ago_text_view))
        textScale.setTextSizeDp(12f)

        // Quoted tweet
        val q = findViewById<View>(ResourceIds.ViewIds.quotedTweetInclude)
        // Quoted-tweet views are looked up inside q rather than from this view. IDs such as
        // createdAtTextView and how_long_ago_text_view also exist in the main tweet, and
        // findViewById returns the first match in a depth-first search. A lookup from the row
        // would therefore hit the main tweet's view instead.
        textScale.setView(q.findViewById<ImageView>(ResourceIds.ViewIds.quotedAvatarImageView))
        textScale.setSquareSize(14f)
        textScale.setMargins(right = 3f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quoted_follower_image_view))
        textScale.setSquareSize(12f)
        textScale.setMargins(right = 3f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quoted_following_image_view))
        textScale.setSquareSize(12f)
        textScale.setMargins(right = 3f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quotedNameTextView))
        textScale.setTextSizeDp(13f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quotedProtectedImageView))
        textScale.setSquareSize(12f)
        textScale.setMargins(left = 3f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quoted_verified_image_view))
        textScale.setSquareSize(12f)
        textScale.setMargins(left = 3f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quotedScreenNameTextView))
        textScale.setTextSizeDp(12f)
        // Unlike the main screen name, the quoted one gets side margins of 5 and 4 because it sits
        // inline after the name.
        textScale.setMargins(left = 5f, right = 4f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.quotedTextTextView))
        textScale.setTextSizeDp(18.5f)
        textScale.setMargins(top = 3f)
        // Same ID as the main createdAtTextView set a few lines up, but scoped to q, so this sets
        // the quoted copy with its own top margin of 9 rather than 6.
        textScale.setView(q.findViewById(ResourceIds.ViewIds.createdAtTextView))
        textScale.setTextSizeDp(12f)
        textScale.setMargins(top = 9f, bottom = 6f)
        textScale.setView(q.findViewById(ResourceIds.ViewIds.how_long_ago_text_view))
        textScale.setTextSizeDp(12f)

        // Facebook OGP card (quoted)
        textScale.setView(
            q.findViewById<View>(ResourceIds.ViewIds.quoted_facebook_ogp_include)
                .findViewById(ResourceIds.ViewIds.quoted_facebook_ogp_title_text_view)
        )
        // The OGP title is reached through two nested lookups, quotedTweetInclude then
        // quoted_facebook_ogp_include, so only the card inside the quoted tweet is affected.
        textScale.setTextSizeDp(14f)
        textScale.setMarginsAll(8f)

        // Facebook OGP card (main)
        textScale.setView(
            findViewById<View>(ResourceIds.ViewIds.facebook_ogp_include)
                .findViewById(ResourceIds.ViewIds.facebook_ogp_title_text_view)
        )
        textScale.setTextSizeDp(14f)
        textScale.setMarginsAll(8f)

        // From here the frame/buttons scale takes over: row padding, main avatar, client line,
        // action buttons, picture grid, quoted block and OGP images.
        val frameButtonsScale = MyApplication.getInstance(context).frameButtonsScale
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.tweet_detail_layout))
        frameButtonsScale.setPadding(11f, 10f, 12f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.preActionImageView))
        frameButtonsScale.setSize(46f)
        frameButtonsScale.setMargins(right = 7f)
        // The main avatar is 46 square, with a 7 right margin to the text column; the pre-action
        // image next to it gets the same 46 and margin.
        frameButtonsScale.setView(findViewById<CircleImageView>(ResourceIds.ViewIds.avatarImageView))
        frameButtonsScale.setSquareSize(46f)
        frameButtonsScale.setMargins(right = 7f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.client_line_include))
        frameButtonsScale.setMargins(top = 6f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.client_layout))
        // client_layout, actionRelativeLayout and buttons_layout all get a height of 38, so the
        // client line and button bar stay the same height at any scale.
        frameButtonsScale.setSize(height = 38f)
        frameButtonsScale.setPaddingAll(6f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.actionRelativeLayout))
        frameButtonsScale.setSize(height = 38f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.buttons_layout))
        frameButtonsScale.setSize(height = 38f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.clientImageView))
        frameButtonsScale.setSquareSize(18f)
        frameButtonsScale.setMargins(left = 2f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.osImageView))
        frameButtonsScale.setSquareSize(16f)
        frameButtonsScale.setMargins(right = 2f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.clientNameTextView))
        frameButtonsScale.setTextSizeDp(12f)
        frameButtonsScale.setMargins(left = 3f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.retweetImageView))
        frameButtonsScale.setSquareSize(22f)
        frameButtonsScale.setMarginsAll(2f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.likeImageView))
        frameButtonsScale.setSquareSize(22f)
        frameButtonsScale.setMarginsAll(2f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.retweetCountTextView))
        frameButtonsScale.setTextSizeDp(12f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.likeCountTextView))
        frameButtonsScale.setTextSizeDp(12f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.reply_image_view))
        frameButtonsScale.setPaddingAll(8f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.quote_image_view))
        // The quote button gets 12 padding against 8 on reply, retweet and like, so with the same
        // image view size its icon is drawn smaller.
        frameButtonsScale.setPaddingAll(12f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.retweet_image_view))
        frameButtonsScale.setPaddingAll(8f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.like_image_view))
        frameButtonsScale.setPaddingAll(8f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.more_image_view))
        frameButtonsScale.setPaddingAll(10f)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.picturesInclude))
        frameButtonsScale.setMargins(top = 10f)
        // The picture-grid IDs below are reused by the quoted picture grid, so they are resolved
        // inside this include. The 3-unit margins form the gap between grid cells, and each of the
        // four play overlays is 32 square.
        val layout = findViewById<View>(ResourceIds.ViewIds.picturesInclude)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.leftBottomPictureImageView))
        frameButtonsScale.setMargins(top = 3f)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.rightPictureLinearLayout))
        frameButtonsScale.setMargins(left = 3f)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.rightBottomPictureImageView))
        frameButtonsScale.setMargins(top = 3f)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.leftTopCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.rightTopCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.leftBottomCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        frameButtonsScale.setView(layout.findViewById(ResourceIds.ViewIds.rightBottomCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)

        // Quoted tweet
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.quotedTweetInclude))
        frameButtonsScale.setMargins(top = 10f, bottom = 4f)
        val include = findViewById<View>(ResourceIds.ViewIds.quotedTweetInclude)
        frameButtonsScale.setView(include.findViewById(ResourceIds.ViewIds.quoted_tweet_layout))
        frameButtonsScale.setPaddingAll(8f)
        // Quoted Pictures
        frameButtonsScale.setView(include.findViewById(ResourceIds.ViewIds.quotedPicturesInclude))
        frameButtonsScale.setMargins(top = 6f)
        // Found through include, not from the row, so these settings reach the quoted grid and not
        // the main grid, which has the same child IDs.
        val quotedPictures = include.findViewById<View>(ResourceIds.ViewIds.quotedPicturesInclude)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.leftBottomPictureImageView))
        frameButtonsScale.setMargins(top = 3f)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.rightPictureLinearLayout))
        frameButtonsScale.setMargins(left = 3f)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.rightBottomPictureImageView))
        frameButtonsScale.setMargins(top = 3f)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.leftTopCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.rightTopCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.leftBottomCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        frameButtonsScale.setView(quotedPictures.findViewById(ResourceIds.ViewIds.rightBottomCirclePlayImageView))
        frameButtonsScale.setSquareSize(32f)
        // Facebook OGP card (quoted)
        frameButtonsScale.setView(include.findViewById(ResourceIds.ViewIds.quoted_facebook_ogp_include))
        frameButtonsScale.setMargins(top = 6f)
        val ogp = include.findViewById<View>(ResourceIds.ViewIds.quoted_facebook_ogp_include)
        frameButtonsScale.setView(ogp.findViewById(ResourceIds.ViewIds.quoted_facebook_ogp_image_view))
        // Both OGP card images, quoted and main, get a fixed height of 130.
        frameButtonsScale.setSize(height = 130f)
        // Facebook OGP card (main)
        frameButtonsScale.setView(findViewById(ResourceIds.ViewIds.facebook_ogp_include))
        frameButtonsScale.setMargins(top = 8f, bottom = 4f)
        val mainOgp = findViewById<View>(ResourceIds.ViewIds.facebook_ogp_include)
        frameButtonsScale.setView(mainOgp.findViewById(ResourceIds.ViewIds.facebook_ogp_image_view))
        frameButtonsScale.setSize(height = 130f)

        // The main picture grid is 190 high and the quoted grid is 140, so quoted media stays
        // shorter than the tweet's own.
        val thumbnailHeightScale = MyApplication.getInstance(context).thumbnailHeightScale
        thumbnailHeightScale.setView(findViewById(ResourceIds.ViewIds.picturesInclude))
        thumbnailHeightScale.setSize(height = 190f)
        thumbnailHeightScale.setView(findViewById(ResourceIds.ViewIds.quotedPicturesInclude))
        thumbnailHeightScale.setSize(height = 140f)

        // Line spacing is set only on the four multi-line text views: main body, quoted body and
        // the two OGP titles.
        val mLineSpacingScale = MyApplication.getInstance(context).lineSpacingScale
        mLineSpacingScale.setView(findViewById(ResourceIds.ViewIds.textTextView))
        mLineSpacingScale.applyTextSpacing()
        mLineSpacingScale.setView(findViewById(ResourceIds.ViewIds.quotedTextTextView))
        mLineSpacingScale.applyTextSpacing()
        mLineSpacingScale.setView(findViewById(ResourceIds.ViewIds.facebook_ogp_title_text_view))
        mLineSpacingScale.applyTextSpacing()
        mLineSpacingScale.setView(findViewById(ResourceIds.ViewIds.quoted_facebook_ogp_title_text_view))
        mLineSpacingScale.applyTextSpacing()
    }

    /**
     * Fills the row for one tweet. position and tweetListId are only forwarded to the binder
     * calls. appTwitterTweetManager is cast with as to ColumnController three times, so a
     * TweetColumn that is not a ColumnController throws ClassCastException at the first cast.
     * twitterTweet may be null, which leaves the row with placeholders only.
     */
    fun bindTweet(
        appTwitterTweetManager: TweetColumn,
        swipeRefreshLayout: ViewGroup?,
        position: Int,
        twitterTweet: TwitterTweet?,
        tweetActionListener: TweetActionListener?,
        tweetListActions: TweetListActions?,
        tweetListId: String?
    ) {
        // Sizes are applied again on every bind, so a change to the MyApplication scales shows up
        // the next time the row is bound.
        applyLayoutSizes()
        val context = context

        // TweetViewBinder is a Kotlin object, so this is only a local alias for the singleton, not
        // a new instance.
        val tweetViewBinder = TweetViewBinder

        // Clear previous data
        tweetViewBinder.setPlaceholderImages(
            context,
            null,
            findViewById(ResourceIds.ViewIds.preAvatarImageView),
            findViewById(ResourceIds.ViewIds.avatarImageView),
            findViewById(ResourceIds.ViewIds.clientImageView),
            findViewById(ResourceIds.ViewIds.osImageView),
            findViewById(ResourceIds.ViewIds.quotedAvatarImageView),
        )
        // The second reset covers the eight picture cells of both grids and both OGP images. It
        // passes the theme attribute color_background2, while the avatar and client icons above
        // pass null. These resets run before the null check, so a reused row does not keep the
        // previous tweet's images.
        tweetViewBinder.setPlaceholderImages(
            context,
            R.attr.color_background2,
            findViewById(ResourceIds.ViewIds.leftTopPictureImageView),
            findViewById(ResourceIds.ViewIds.leftBottomPictureImageView),
            findViewById(ResourceIds.ViewIds.rightTopPictureImageView),
            findViewById(ResourceIds.ViewIds.rightBottomPictureImageView),
            findViewById<View>(ResourceIds.ViewIds.quotedPicturesInclude)
                .findViewById(ResourceIds.ViewIds.leftTopPictureImageView),
            findViewById<View>(ResourceIds.ViewIds.quotedPicturesInclude)
                .findViewById(ResourceIds.ViewIds.leftBottomPictureImageView),
            findViewById<View>(ResourceIds.ViewIds.quotedPicturesInclude)
                .findViewById(ResourceIds.ViewIds.rightTopPictureImageView),
            findViewById<View>(ResourceIds.ViewIds.quotedPicturesInclude)
                .findViewById(ResourceIds.ViewIds.rightBottomPictureImageView),
            findViewById(ResourceIds.ViewIds.facebook_ogp_image_view),
            findViewById(ResourceIds.ViewIds.quoted_facebook_ogp_image_view),
        )

        // A null tweet stops here. Only the image views reset above have changed; every other
        // child keeps whatever an earlier bind left in it.
        if (twitterTweet == null) {
            return
        }

        // The header below gets the tweet as passed in, while the body, pictures, quoted tweet,
        // OGP card and client name use the result of unwrapRetweet. For a retweet, the header can
        // show the retweet itself while the body shows the tweet that was retweeted.
        val actualTwitterTweet = TwitterTweet.unwrapRetweet(twitterTweet)

        // Pre-tweet, header views
        tweetViewBinder.bindTweetHeader(
            context,
            twitterTweet,
            findViewById(ResourceIds.ViewIds.preRelativeLayout),
            findViewById(ResourceIds.ViewIds.preActionImageView),
            findViewById(ResourceIds.ViewIds.preAvatarImageView),
            findViewById(ResourceIds.ViewIds.preTextView),
            this,
            tweetListActions
        )

        // Main tweet
        tweetViewBinder.bindTweet(
            context,
            actualTwitterTweet,
            true,
            findViewById(ResourceIds.ViewIds.avatarImageView),
            findViewById(ResourceIds.ViewIds.user_name_text_view),
            findViewById(ResourceIds.ViewIds.user_screen_name_text_view),
            findViewById(ResourceIds.ViewIds.textTextView),
            findViewById(ResourceIds.ViewIds.friendship_status_relative_layout),
            findViewById(ResourceIds.ViewIds.follower_image_view),
            findViewById(ResourceIds.ViewIds.following_image_view),
            findViewById(ResourceIds.ViewIds.how_long_ago_text_view),
            findViewById(ResourceIds.ViewIds.protectedImageView),
            findViewById(ResourceIds.ViewIds.verified_image_view),
            findViewById(ResourceIds.ViewIds.client_icon_relative_layout),
            findViewById(ResourceIds.ViewIds.clientImageView),
            findViewById(ResourceIds.ViewIds.osImageView)
        )

        // Receives the tweet as passed, not the unwrapped one, so text clicks and list actions
        // refer to the row's own tweet.
        tweetViewBinder.bindTextAndClicks(
            position,
            twitterTweet,
            findViewById(ResourceIds.ViewIds.avatarImageView),
            findViewById(ResourceIds.ViewIds.nameRelativeLayout),
            findViewById(ResourceIds.ViewIds.textTextView),
            findViewById(ResourceIds.ViewIds.how_long_ago_text_view),
            findViewById(ResourceIds.ViewIds.preInnterRelativeLayout),
            tweetListActions,
            tweetActionListener,
            tweetListId,
            true
        )

        // Gets both tweets: the wrapper and the unwrapped one. It binds the counts, the created-at
        // text and the five action buttons, and is given the listener and list id used by those
        // buttons.
        tweetViewBinder.bindCounts(
            context,
            position,
            twitterTweet,
            actualTwitterTweet,
            true,
            findViewById(ResourceIds.ViewIds.retweetCountTextView),
            findViewById(ResourceIds.ViewIds.likeCountTextView),
            findViewById(ResourceIds.ViewIds.createdAtTextView),
            findViewById(ResourceIds.ViewIds.retweetImageView),
            findViewById(ResourceIds.ViewIds.likeImageView),
            findViewById(ResourceIds.ViewIds.retweet_image_view),
            findViewById(ResourceIds.ViewIds.like_image_view),
            findViewById(ResourceIds.ViewIds.reply_image_view),
            findViewById(ResourceIds.ViewIds.quote_image_view),
            findViewById(ResourceIds.ViewIds.more_image_view),
            null,
            findViewById(ResourceIds.ViewIds.avatarImageView),
            tweetActionListener,
            tweetListId
        )

        // The returned Boolean is kept for bindOgpCard, which is the only consumer of hasCard and
        // hasQuotedCard in this method.
        val hasCard = tweetViewBinder.bindTweetPictures(
            context,
            appTwitterTweetManager as ColumnController,
            swipeRefreshLayout,
            position,
            actualTwitterTweet,
            findViewById(ResourceIds.ViewIds.picturesInclude)
        )

        // Binds into quotedTweetInclude, the same block whose inner views applyLayoutSizes scaled
        // through q and include.
        val hasQuotedCard = tweetViewBinder.bindQuotedTweet(
            context,
            appTwitterTweetManager as ColumnController,
            swipeRefreshLayout,
            position,
            actualTwitterTweet,
            findViewById(ResourceIds.ViewIds.quotedTweetInclude),
            tweetListActions,
            tweetListId
        )

        // Runs after the picture and quoted-tweet steps because it takes their results, so moving
        // it earlier would leave it with no values to pass.
        tweetViewBinder.bindOgpCard(
            context,
            appTwitterTweetManager as ColumnController,
            actualTwitterTweet,
            findViewById(ResourceIds.ViewIds.facebook_ogp_include),
            findViewById(ResourceIds.ViewIds.facebook_ogp_title_text_view),
            findViewById(ResourceIds.ViewIds.facebook_ogp_image_view),
            hasCard,
            hasQuotedCard
        )


        // View tweet source
        val clientNameTextView = findViewById<TextView>(ResourceIds.ViewIds.clientNameTextView)
        // The client label is built from the unwrapped tweet's source string after
        // TextUtil.stripTags, not from the outer retweet.
        clientNameTextView.setText(TextUtil.stripTags(actualTwitterTweet.source))

        // Retweet, like and poll-check click targets are bound to the tweet as passed in, along
        // with the listener and list id given to this method.
        tweetViewBinder.setTweetClickListeners(
            twitterTweet,
            findViewById(ResourceIds.ViewIds.retweetRelativeLayout),
            findViewById(ResourceIds.ViewIds.likeRelativeLayout),
            findViewById(ResourceIds.ViewIds.check_poll_layout),
            tweetActionListener,
            tweetListId
        )
    }
}
