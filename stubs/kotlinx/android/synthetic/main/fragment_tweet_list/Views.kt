// Stand-in for the Kotlin Android Extensions views of layout fragment_tweet_list (kotlinx.android.synthetic.main.fragment_tweet_list):
// the compiler plugin cannot be loaded here, so each view the app uses is an extension property
// that looks it up by id on the receiver (no view cache).
package kotlinx.android.synthetic.main.fragment_tweet_list

import kotlinx.android.synthetic.Views
import net.galnoren.android.txiicha.free.R

val android.support.v4.app.Fragment.swipeRefreshLayout get() = Views.find<android.support.v4.widget.SwipeRefreshLayout>(this, R.id.swipeRefreshLayout)
val android.support.v4.app.Fragment.headerRightImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerRightImageView)
val android.support.v4.app.Fragment.headerLeftImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerLeftImageView)
val android.support.v4.app.Fragment.headerTitleTextView get() = Views.find<android.widget.TextView>(this, R.id.headerTitleTextView)
val android.support.v4.app.Fragment.headerIconImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerIconImageView)
