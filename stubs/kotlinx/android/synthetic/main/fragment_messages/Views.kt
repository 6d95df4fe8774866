// Stand-in for the Kotlin Android Extensions views of layout fragment_messages (kotlinx.android.synthetic.main.fragment_messages):
// the compiler plugin cannot be loaded here, so each view the app uses is an extension property
// that looks it up by id on the receiver (no view cache).
package kotlinx.android.synthetic.main.fragment_messages

import kotlinx.android.synthetic.Views
import net.galnoren.android.txiicha.free.R

/**
 * Each property looks up its id in the fragment's root view on every read and is null while the
 * fragment has no view.
 */
val android.support.v4.app.Fragment.headerLeftImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerLeftImageView)
val android.support.v4.app.Fragment.headerAvatarImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerAvatarImageView)
val android.support.v4.app.Fragment.headerIconImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerIconImageView)
val android.support.v4.app.Fragment.headerTitleTextView get() = Views.find<android.widget.TextView>(this, R.id.headerTitleTextView)
val android.support.v4.app.Fragment.headerInclude get() = Views.find<android.view.View>(this, R.id.headerInclude)
val android.support.v4.app.Fragment.headerRightImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerRightImageView)
val android.support.v4.app.Fragment.header_scroll_position_text_view get() = Views.find<android.widget.TextView>(this, R.id.header_scroll_position_text_view)
val android.support.v4.app.Fragment.sync_image_view get() = Views.find<android.widget.ImageView>(this, R.id.sync_image_view)
val android.support.v4.app.Fragment.header_item_count_text_view get() = Views.find<android.widget.TextView>(this, R.id.header_item_count_text_view)
val android.support.v4.app.Fragment.new_message_include get() = Views.find<android.view.View>(this, R.id.new_message_include)
val android.support.v4.app.Fragment.newTweetMenuRelativeLayout get() = Views.find<android.view.View>(this, R.id.newTweetMenuRelativeLayout)
val android.support.v4.app.Fragment.newTweetArgumentTextLabel get() = Views.find<android.widget.TextView>(this, R.id.newTweetArgumentTextLabel)
val android.support.v4.app.Fragment.new_tweet_length_text_view get() = Views.find<android.widget.TextView>(this, R.id.new_tweet_length_text_view)
val android.support.v4.app.Fragment.newTweetEditText get() = Views.find<android.widget.AutoCompleteTextView>(this, R.id.newTweetEditText)
val android.support.v4.app.Fragment.sendNewTweetImageView get() = Views.find<android.widget.ImageView>(this, R.id.sendNewTweetImageView)
val android.support.v4.app.Fragment.newTweetAvatarImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetAvatarImageView)
val android.support.v4.app.Fragment.newTweetRemovePicturesImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetRemovePicturesImageView)
val android.support.v4.app.Fragment.newTweetPinImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetPinImageView)
val android.support.v4.app.Fragment.newTweetCameraImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetCameraImageView)
val android.support.v4.app.Fragment.newTweetPicture0ImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetPicture0ImageView)
val android.support.v4.app.Fragment.newTweetPicture1ImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetPicture1ImageView)
val android.support.v4.app.Fragment.newTweetPicture2ImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetPicture2ImageView)
val android.support.v4.app.Fragment.newTweetPicture3ImageView get() = Views.find<android.widget.ImageView>(this, R.id.newTweetPicture3ImageView)
val android.support.v4.app.Fragment.swipeRefreshLayout get() = Views.find<android.support.v4.widget.SwipeRefreshLayout>(this, R.id.swipeRefreshLayout)
