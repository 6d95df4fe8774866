// Stand-in for the Kotlin Android Extensions views of layout fragment_messages on a View (kotlinx.android.synthetic.main.fragment_messages.view):
// the compiler plugin cannot be loaded here, so each view the app uses is an extension property
// that looks it up by id on the receiver (no view cache).
package kotlinx.android.synthetic.main.fragment_messages.view

import kotlinx.android.synthetic.Views
import net.galnoren.android.txiicha.free.R

val android.view.View.headerRightImageView get() = Views.find<android.widget.ImageView>(this, R.id.headerRightImageView)
val android.view.View.headerRelativeLayout get() = Views.find<android.view.View>(this, R.id.headerRelativeLayout)
