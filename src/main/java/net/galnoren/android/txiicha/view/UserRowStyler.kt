/*
 * Sets the sizes, margins and padding of a user row's child views, looking each one up by id under
 * the given root view. It works through three app-wide scale helpers: one for text and badges, one
 * for the frame, icon and follow buttons, and one for line spacing. Each helper is aimed at a view
 * with setView, and the calls after it apply to that view. Because of this, each setter must come
 * after the setView for its view.
 */
package net.galnoren.android.txiicha.view

import android.view.View
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.util.MyApplication

object UserRowStyler {

    /**
     * Both user row classes can share this styling because it reads only ids from the given root.
     * The values are given as floats, such as 12f for a 12-unit square.
     */
    fun applyRowStyles(rootView: View) {
        // sizing
        val helper = MyApplication.getInstance(rootView.context).textScale
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.follower_image_view))
        helper.setSquareSize(12f)
        // Only one side of the margin gets a value here. The other sides are passed as null.
        helper.setMargins(null, null, 3f, null)

        helper.setView(rootView.findViewById(ResourceIds.ViewIds.following_image_view))
        helper.setSquareSize(12f)
        helper.setMargins(null, null, 3f, null)

        helper.setView(rootView.findViewById(ResourceIds.ViewIds.user_name_text_view))
        helper.setTextSizeDp(13f)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.protectedImageView))
        helper.setSquareSize(12f)
        helper.setMargins(3f, null, null, null)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.verified_image_view))
        helper.setSquareSize(12f)
        helper.setMargins(3f, null, null, null)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.user_screen_name_text_view))
        helper.setTextSizeDp(11f)
        // These two views take no part in bindTweet's content. They are only sized here.
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.his_following_imageview))
        helper.setSquareSize(11f)
        helper.setMargins(11f, null, null, null)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.his_followers_imageview))
        helper.setSquareSize(11f)
        helper.setMargins(11f, null, null, null)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.following_count_text_view))
        helper.setTextSizeDp(11f)
        helper.setMargins(3f, null, null, null)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.followers_count_textview))
        helper.setTextSizeDp(11f)
        helper.setMargins(3f, null, null, null)

        helper.setView(rootView.findViewById(ResourceIds.ViewIds.userDescriptionTextView))
        // The description uses 13.3f, larger than the 11f screen-name and count text below it.
        helper.setTextSizeDp(13.3f)
        helper.setMargins(null, 9f, null, null)

        helper.setView(rootView.findViewById(ResourceIds.ViewIds.time_layout))
        helper.setMargins(null, 4f, null, null)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.created_at_text_view))
        helper.setTextSizeDp(12f)
        helper.setView(rootView.findViewById(ResourceIds.ViewIds.time_span_text_view))
        helper.setTextSizeDp(12f)

        // Sizes tied to the frame and buttons go through a separate helper, so they scale apart
        // from the text sizes above.
        val scale = MyApplication.getInstance(rootView.context).frameButtonsScale
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.user_row_content_layout))
        scale.setPadding(11f, 8f, 11f, 8f)
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.user_icon_image_view))
        scale.setSquareSize(32f)
        scale.setMargins(null, null, 7f, null)
        // Each follow-button container is a 25f square and holds a 15f icon. The same pair of
        // sizes is used for the following, follow and pending states.
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.followingButtonRelativeLayout))
        scale.setSquareSize(25f)
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.followingButtonImageView))
        scale.setSquareSize(15f)
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.followButtonRelativeLayout))
        scale.setSquareSize(25f)
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.followButtonImageView))
        scale.setSquareSize(15f)
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.followPendingButtonRelativeLayout))
        scale.setSquareSize(25f)
        scale.setView(rootView.findViewById(ResourceIds.ViewIds.followPendingButtonImageView))
        scale.setSquareSize(15f)

        // The line spacing is applied only to the description text view.
        val lineScale = MyApplication.getInstance(rootView.context).lineSpacingScale
        lineScale.setView(rootView.findViewById(ResourceIds.ViewIds.userDescriptionTextView))
        lineScale.applyTextSpacing()
    }
}
