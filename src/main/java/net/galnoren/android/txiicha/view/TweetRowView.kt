/*
 * Shows one tweet as a row. It first sizes its child views from app-wide scale settings, then
 * hands the tweet and the child views it finds to TweetViewBinder, which fills the header, body,
 * counts, pictures, quoted tweet and OGP card. bindTweet always runs applyStyles and resets
 * placeholder images before it checks for a null tweet, so a reused row is restyled and cleared
 * even when there is nothing to show. The header, text clicks and counts get the tweet as passed,
 * while the body, pictures, quoted tweet and OGP card get the result of
 * TwitterTweet.unwrapRetweet. The views returned by the picture and quoted-tweet binders are
 * passed into bindOgpCard, so that call has to stay after both of them.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.listener.UserSelectionListener
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.MyApplication

/**
 * Also implements UserSelectionListener. bindTweetHeader receives this row as its listener, so
 * code outside the row can later change the pre-header through onUserSelected.
 */
class TweetRowView : RelativeLayout, UserSelectionListener {
    /**
     * Rebinds the reply-to pre-header for the selected user. It targets the same
     * preAvatarImageView and preTextView that bindTweetHeader fills, so a later selection replaces
     * what the header bind showed.
     */
    override fun onUserSelected(twitterUser: TwitterUser) {
        TweetViewBinder.bindReplyTo(context, twitterUser,
                this.findViewById<ImageView>(ViewIds.preAvatarImageView),
                this.findViewById<TextView>(ViewIds.preTextView))
    }

    /**
     * The only constructor takes an AttributeSet, which fits inflation from XML layout; creating
     * the row in code would need attributes supplied.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Applies the user's scale settings to sizes, margins and text of the row's views.
    fun applyStyles() {
        // setView picks a target and every following setter acts on that target until the next
        // setView. Moving a setter above its setView would restyle the previous view instead. The
        // numbers are base values handed to the text scale object.
        MyApplication.getInstance(context).textScale.apply {
            setView(findViewById(ViewIds.preActionImageView))
            setSize(height = 14.0f)

            setView(findViewById<CircleImageView>(ViewIds.preAvatarImageView))
            setSquareSize(14.0f)
            setMargins(right = 3.0f)

            setView(findViewById<TextView>(ViewIds.preTextView))
            setTextSizeDp(11.5f)


            setView(findViewById<ImageView>(ViewIds.follower_image_view))
            setSquareSize(12.0f)
            setMargins(right = 3.0f)


            setView(findViewById<ImageView>(ViewIds.following_image_view))
            setSquareSize(12.0f)
            setMargins(right = 3.0f)

            setView(findViewById<TextView>(ViewIds.how_long_ago_text_view))
            setTextSizeDp(12.0f)
            setMargins(left = 3.0f)

            setView(findViewById<TextView>(ViewIds.user_name_text_view))
            setTextSizeDp(13.0f)


            setView(findViewById<ImageView>(ViewIds.protectedImageView))
            setSquareSize(12.0f)
            setMargins(left = 3.0f)

            setView(findViewById<ImageView>(ViewIds.verified_image_view))
            setSquareSize(12.0f)
            setMargins(left = 3.0f)

            setView(findViewById<TextView>(ViewIds.user_screen_name_text_view))
            setTextSizeDp(12.0f)
            setMargins(left = 5.0f, right = 4.0f)

            setView(findViewById<TextView>(ViewIds.textTextView))
            setTextSizeDp(14.0f)
            setMargins(top = 6.0f)

            // Inside this apply the receiver is the quoted include, so findViewById searches only
            // that subtree. The outer scale object stays the receiver for setView and the setters.
            findViewById<View>(ViewIds.quotedTweetInclude).apply {
                setView(findViewById<ImageView>(ViewIds.quotedAvatarImageView))
                setSquareSize(14.0f)
                setMargins(right = 3.0f)

                setView(findViewById<ImageView>(ViewIds.quoted_follower_image_view))
                setSquareSize(12.0f)
                setMargins(right = 3.0f)

                setView(findViewById<ImageView>(ViewIds.quoted_following_image_view))
                setSquareSize(12.0f)
                setMargins(right = 3.0f)

                setView(findViewById<TextView>(ViewIds.quotedNameTextView))
                setTextSizeDp(13.0f)

                setView(findViewById<ImageView>(ViewIds.quotedProtectedImageView))
                setSquareSize(12.0f)
                setMargins(left = 3.0f)

                setView(findViewById<ImageView>(ViewIds.quoted_verified_image_view))
                setSquareSize(12.0f)
                setMargins(left = 3.0f)

                setView(findViewById<TextView>(ViewIds.quotedScreenNameTextView))
                setTextSizeDp(12.0f)
                setMargins(left = 5.0f, right = 4.0f)

                setView(findViewById<TextView>(ViewIds.quotedTextTextView))
                setTextSizeDp(14.0f)
                setMargins(top = 3.0f)

                // The lookup is nested in the quoted include, so it reaches the quoted OGP title
                // inside that subtree. The row's own OGP title is styled separately below.
                findViewById<View>(ViewIds.quoted_facebook_ogp_include).apply {
                    setView(findViewById<TextView>(ViewIds.quoted_facebook_ogp_title_text_view))
                    setTextSizeDp(14.0f)
                    setMarginsAll(8.0f)
                }
            }

            // Applies the same 14-unit title size and 8-unit margins as the quoted OGP title, this
            // time to the row's own OGP card.
            findViewById<View>(ViewIds.facebook_ogp_include).apply {
                setView(findViewById<TextView>(ViewIds.facebook_ogp_title_text_view))
                setTextSizeDp(14.0f)
                setMarginsAll(8.0f)
            }
        }

        // Button-frame scale: covers the row padding, the action bar height, the avatar and the
        // action buttons with their icons and counts, and the spacing of the picture, quoted and
        // OGP blocks.
        MyApplication.getInstance(context).frameButtonsScale.apply {
            setView(findViewById<RelativeLayout>(ViewIds.tweet_layout))
            setPadding(left = 11.0f, top = 8.0f, right = 11.0f, bottom = 3.0f)

            setView(findViewById<RelativeLayout>(ViewIds.additionalRelativeLayout))
            setSize(height = 28.0f)

            setView(findViewById<ImageView>(ViewIds.preActionImageView))
            setSize(width = 46.0f)
            setMargins(right = 7.0f)

            setView(findViewById<CircleImageView>(ViewIds.avatarImageView))
            setSquareSize(46.0f)
            setMargins(right = 7.0f, bottom = 5.0f)

            setView(findViewById<RelativeLayout>(ViewIds.reply_layout))
            setSize(width = 36.0f)

            setView(findViewById<RelativeLayout>(ViewIds.quote_layout))
            setSize(width = 36.0f)
            setPadding(left = 2.0f)

            setView(findViewById<RelativeLayout>(ViewIds.retweet_layout))
            setSize(width = 74.0f)
            setPadding(left = 2.0f)

            setView(findViewById<RelativeLayout>(ViewIds.like_layout))
            setSize(width = 74.0f)
            setPadding(left = 2.0f)

            setView(findViewById<ImageView>(ViewIds.replyImageView))
            setSquareSize(22.0f)
            setPaddingAll(1.0f)

            setView(findViewById<ImageView>(ViewIds.quoteImageView))
            setSquareSize(22.0f)
            setPaddingAll(4.5f)

            setView(findViewById<ImageView>(ViewIds.retweetImageView))
            setSquareSize(22.0f)
            setPaddingAll(2.0f)

            setView(findViewById<ImageView>(ViewIds.likeImageView))
            setSquareSize(22.0f)
            setPaddingAll(2.0f)

            setView(findViewById<ImageView>(ViewIds.menu_more_image_view))
            setSquareSize(22.0f)
            setPaddingAll(4.5f)

            setView(findViewById<ImageView>(ViewIds.clientImageView))
            setSquareSize(16.0f)

            setView(findViewById<ImageView>(ViewIds.osImageView))
            setSquareSize(10.0f)
            setPadding(left = 1.0f)

            setView(findViewById<TextView>(ViewIds.retweetCountTextView))
            setTextSizeDp(10.0f)

            setView(findViewById<TextView>(ViewIds.likeCountTextView))
            setTextSizeDp(10.0f)

            setView(findViewById<TextView>(ViewIds.createdAtTextView))
            setTextSizeDp(10.0f)

            // setView(this) targets the include itself, because the innermost apply receiver is
            // the View, for its outer margins. The child lookups that follow search only inside
            // the picture grid.
            findViewById<View>(ViewIds.picturesInclude).apply {
                setView(this)
                setMargins(top = 8.0f, bottom = 4.0f)

                setView(findViewById<ImageView>(ViewIds.leftBottomPictureImageView))
                setMargins(top = 3.0f)

                setView(findViewById<LinearLayout>(ViewIds.rightPictureLinearLayout))
                setMargins(left = 3.0f)

                setView(findViewById<ImageView>(ViewIds.rightBottomPictureImageView))
                setMargins(top = 3.0f)

                setView(findViewById<ImageView>(ViewIds.leftTopCirclePlayImageView))
                setSquareSize(32.0f)

                setView(findViewById<ImageView>(ViewIds.rightTopCirclePlayImageView))
                setSquareSize(32.0f)

                setView(findViewById<ImageView>(ViewIds.leftBottomCirclePlayImageView))
                setSquareSize(32.0f)

                setView(findViewById<ImageView>(ViewIds.rightBottomCirclePlayImageView))
                setSquareSize(32.0f)
            }

            // The quoted include gets the same top/bottom margins as the picture grid. Its inner
            // layout gets 8-unit padding all round, which sets the quoted content in from the
            // include's edge.
            findViewById<View>(ViewIds.quotedTweetInclude).apply {
                setView(this)
                setMargins(top = 8.0f, bottom = 4.0f)

                setView(findViewById<RelativeLayout>(ViewIds.quoted_tweet_layout))
                setPaddingAll(8.0f)

                setView(findViewById<View>(ViewIds.quotedPicturesInclude))
                setMargins(top = 6.0f)

                // These IDs are the same ones styled under picturesInclude. Looking them up inside
                // quotedPicturesInclude styles the quoted copy of the grid, whereas a lookup from
                // the row root returns only one match.
                findViewById<View>(ViewIds.quotedPicturesInclude).apply {
                    setView(findViewById<ImageView>(ViewIds.leftBottomPictureImageView))
                    setMargins(top = 3.0f)

                    setView(findViewById<LinearLayout>(ViewIds.rightPictureLinearLayout))
                    setMargins(left = 3.0f)

                    setView(findViewById<ImageView>(ViewIds.rightBottomPictureImageView))
                    setMargins(top = 3.0f)

                    setView(findViewById<ImageView>(ViewIds.leftTopCirclePlayImageView))
                    setSquareSize(32.0f)

                    setView(findViewById<ImageView>(ViewIds.rightTopCirclePlayImageView))
                    setSquareSize(32.0f)

                    setView(findViewById<ImageView>(ViewIds.leftBottomCirclePlayImageView))
                    setSquareSize(32.0f)

                    setView(findViewById<ImageView>(ViewIds.rightBottomCirclePlayImageView))
                    setSquareSize(32.0f)
                }

                setView(findViewById<View>(ViewIds.quoted_facebook_ogp_include))
                setMargins(top = 6.0f)

                // The lookup is chained through the quoted OGP include to reach its image, then
                // sets that image's height to 130 units, the same as the row's own OGP image
                // below.
                setView(findViewById<View>(ViewIds.quoted_facebook_ogp_include).findViewById<ImageView>(ViewIds.quoted_facebook_ogp_image_view))
                setSize(height = 130.0f)
            }

            findViewById<View>(ViewIds.facebook_ogp_include).apply {
                setView(this)
                setMargins(top = 8.0f, bottom = 4.0f)
            }

            // apply on the image view itself makes this the ImageView, so setView(this) targets
            // the image and not its include.
            findViewById<View>(ViewIds.facebook_ogp_include).findViewById<ImageView>(ViewIds.facebook_ogp_image_view).apply {
                setView(this)
                setSize(height = 130.0f)
            }
        }

        // Thumbnail scale sets the picture grid heights separately: 160 units for the tweet's own
        // pictures and 140 for the quoted tweet's.
        MyApplication.getInstance(context).thumbnailHeightScale.apply {
            setView(findViewById(ViewIds.picturesInclude))
            setSize(height = 160.0f)

            setView(findViewById(ViewIds.quotedPicturesInclude))
            setSize(height = 140.0f)
        }

        // Line spacing is applied to each of the four multi-line texts: the tweet text, the quoted
        // text and both OGP titles.
        MyApplication.getInstance(context).lineSpacingScale.apply {
            setView(findViewById(ViewIds.textTextView))
            applyTextSpacing()

            setView(findViewById(ViewIds.quotedTextTextView))
            applyTextSpacing()

            setView(findViewById(ViewIds.facebook_ogp_title_text_view))
            applyTextSpacing()

            setView(findViewById(ViewIds.quoted_facebook_ogp_title_text_view))
            applyTextSpacing()
        }
    }

    /**
     * Binds a tweet into this row. columnController, viewGroup and position are passed on to the
     * picture and quoted-tweet binders, and key goes to the click, count and quoted binders.
     * columnSetId is used only for the quoted tweet.
     */
    fun bindTweet(columnController: ColumnController?,
                  viewGroup: ViewGroup?,
                  position: Int,
                  twitterTweet: TwitterTweet?,
                  tweetActionListener: TweetActionListener?,
                  actions: TweetListActions?,
                  key: String?,
                  columnSetId: Long) {
        // Styles are reapplied on every bind, so a reused row picks up the scale settings as they
        // are now.
        applyStyles()

        // Resets the avatar and icon images with no colour attribute, so no image from an earlier
        // bind stays visible while the new ones load.
        TweetViewBinder.setPlaceholderImages(
                context,
                null,
                *arrayOf<ImageView>(
                        findViewById(ViewIds.preAvatarImageView),
                        findViewById(ViewIds.avatarImageView),
                        findViewById(ViewIds.clientImageView),
                        findViewById(ViewIds.osImageView),
                        findViewById(ViewIds.quotedAvatarImageView)
                ))

        // Pictures and OGP images get placeholders from R.attr.color_background2. The quoted
        // grid's four pictures are found through quotedPicturesInclude because they share IDs with
        // the main grid.
        TweetViewBinder.setPlaceholderImages(
                context,
                R.attr.color_background2,
                *arrayOf<ImageView>(
                        findViewById(ViewIds.leftTopPictureImageView),
                        findViewById(ViewIds.leftBottomPictureImageView),
                        findViewById(ViewIds.rightTopPictureImageView),
                        findViewById(ViewIds.rightBottomPictureImageView),

                        findViewById<View>(ViewIds.quotedPicturesInclude).findViewById(ViewIds.leftTopPictureImageView),
                        findViewById<View>(ViewIds.quotedPicturesInclude).findViewById(ViewIds.leftBottomPictureImageView),
                        findViewById<View>(ViewIds.quotedPicturesInclude).findViewById(ViewIds.rightTopPictureImageView),
                        findViewById<View>(ViewIds.quotedPicturesInclude).findViewById(ViewIds.rightBottomPictureImageView),

                        findViewById(ViewIds.facebook_ogp_image_view),
                        findViewById(ViewIds.quoted_facebook_ogp_image_view)
                ))

        // With a null tweet the method stops here; only the styles and placeholder images set
        // above are applied.
        if (twitterTweet == null) {
            return
        }

        // originalTweet feeds the body, pictures, quoted tweet and OGP card. twitterTweet, the
        // tweet as passed, stays the source for the header, text clicks and counts.
        val originalTweet = TwitterTweet.unwrapRetweet(twitterTweet)

        // The header uses the tweet as passed and gets this row as its UserSelectionListener,
        // which is how onUserSelected gets hooked up.
        TweetViewBinder.bindTweetHeader(context, twitterTweet,
                this.findViewById<RelativeLayout>(ViewIds.preRelativeLayout),
                this.findViewById<ImageView>(ViewIds.preActionImageView),
                this.findViewById<CircleImageView>(ViewIds.preAvatarImageView),
                this.findViewById<TextView>(ViewIds.preTextView),
                this,
                actions)

        // The body fields are filled from originalTweet. The false argument is also passed as the
        // same positional flag to bindCounts below.
        TweetViewBinder.bindTweet(
                context,
                originalTweet,
                false,
                this.findViewById<CircleImageView>(ViewIds.avatarImageView),
                this.findViewById<TextView>(ViewIds.user_name_text_view),
                this.findViewById<TextView>(ViewIds.user_screen_name_text_view),
                this.findViewById<TextView>(ViewIds.textTextView),
                this.findViewById<RelativeLayout>(ViewIds.friendship_status_relative_layout),
                this.findViewById<ImageView>(ViewIds.follower_image_view),
                this.findViewById<ImageView>(ViewIds.following_image_view),
                this.findViewById<TextView>(ViewIds.how_long_ago_text_view),
                this.findViewById<ImageView>(ViewIds.protectedImageView),
                this.findViewById<ImageView>(ViewIds.verified_image_view),
                this.findViewById<RelativeLayout>(ViewIds.client_icon_relative_layout),
                this.findViewById<ImageView>(ViewIds.clientImageView),
                this.findViewById<ImageView>(ViewIds.osImageView))

        // Text and click handling use twitterTweet. Three view slots are passed as null, so only
        // the avatar and the text view of this row are wired here.
        TweetViewBinder.bindTextAndClicks(position,
                twitterTweet, this.findViewById<CircleImageView>(ViewIds.avatarImageView),
                null,
                this.findViewById<TextView>(ViewIds.textTextView),
                null,
                null,
                actions,
                tweetActionListener, key, false)

        // Counts receive both the tweet as passed and originalTweet, together with the action
        // layouts, icons and the avatar, plus the listener and key for their click handling.
        TweetViewBinder.bindCounts(context,
                position,
                twitterTweet,
                originalTweet,
                false,
                this.findViewById<TextView>(ViewIds.retweetCountTextView),
                this.findViewById<TextView>(ViewIds.likeCountTextView),
                this.findViewById<TextView>(ViewIds.createdAtTextView),
                this.findViewById<ImageView>(ViewIds.retweetImageView),
                this.findViewById<ImageView>(ViewIds.likeImageView),
                this.findViewById<RelativeLayout>(ViewIds.retweet_layout),
                this.findViewById<RelativeLayout>(ViewIds.like_layout),
                this.findViewById<RelativeLayout>(ViewIds.reply_layout),
                this.findViewById<RelativeLayout>(ViewIds.quote_layout),
                this.findViewById<RelativeLayout>(ViewIds.more_relative_layout),
                this.findViewById<ImageView>(ViewIds.menu_more_image_view),
                this.findViewById<CircleImageView>(ViewIds.avatarImageView),
                tweetActionListener,
                key)

        // Binds tweet pictures
        val pictureViews = TweetViewBinder.bindTweetPictures(context,
                columnController,
                viewGroup,
                position,
                originalTweet,
                this.findViewById(ViewIds.picturesInclude))

        // Binds quoted tweet
        val quotedTweetViews = TweetViewBinder.bindQuotedTweet(context,
                columnController,
                viewGroup,
                position,
                originalTweet,
                this.findViewById(ViewIds.quotedTweetInclude),
                actions,
                key,
                columnSetId)

        // Binds OGP Tags
        TweetViewBinder.bindOgpCard(context,
                columnController,
                originalTweet,
                this.findViewById(ViewIds.facebook_ogp_include),
                this.findViewById(ViewIds.facebook_ogp_title_text_view),
                this.findViewById(ViewIds.facebook_ogp_image_view),
                pictureViews,
                quotedTweetViews)
    }
}
