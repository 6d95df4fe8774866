// Stand-in for the Kotlin Android Extensions views of layout fragment_search (kotlinx.android.synthetic.main.fragment_search):
// the compiler plugin cannot be loaded here, so each view the app uses is an extension property
// that looks it up by id on the receiver (no view cache).
package kotlinx.android.synthetic.main.fragment_search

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
val android.support.v4.app.Fragment.twitter_logo_image_view get() = Views.find<android.widget.ImageView>(this, R.id.twitter_logo_image_view)
val android.support.v4.app.Fragment.search_keyword_auto_complete_text_view get() = Views.find<android.widget.AutoCompleteTextView>(this, R.id.search_keyword_auto_complete_text_view)
val android.support.v4.app.Fragment.search_image_view get() = Views.find<android.widget.ImageView>(this, R.id.search_image_view)
val android.support.v4.app.Fragment.swipe_refresh_layout get() = Views.find<android.support.v4.widget.SwipeRefreshLayout>(this, R.id.swipe_refresh_layout)
val android.support.v4.app.Fragment.search_delete_image_button get() = Views.find<android.widget.ImageButton>(this, R.id.search_delete_image_button)
val android.support.v4.app.Fragment.search_reset_image_button get() = Views.find<android.widget.ImageButton>(this, R.id.search_reset_image_button)
