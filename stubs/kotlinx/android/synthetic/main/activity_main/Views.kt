// Stand-in for the Kotlin Android Extensions views of layout activity_main (kotlinx.android.synthetic.main.activity_main):
// the compiler plugin cannot be loaded here, so each view the app uses is an extension property
// that looks it up by id on the receiver (no view cache).
package kotlinx.android.synthetic.main.activity_main

import kotlinx.android.synthetic.Views
import net.galnoren.android.txiicha.free.R

val android.app.Activity.versionTextView get() = Views.find<android.widget.TextView>(this, R.id.versionTextView)
val android.app.Activity.warning_too_many_characters_image_view get() = Views.find<android.widget.ImageView>(this, R.id.warning_too_many_characters_image_view)
val android.app.Activity.drawer_layout get() = Views.find<android.support.v4.widget.DrawerLayout>(this, R.id.drawer_layout)
val android.app.Activity.navigation_view get() = Views.find<android.support.design.widget.NavigationView>(this, R.id.navigation_view)
val android.app.Activity.font_relative_layout get() = Views.find<android.view.View>(this, R.id.font_relative_layout)
val android.app.Activity.bigMenuButtonInclude get() = Views.find<android.view.View>(this, R.id.bigMenuButtonInclude)
val android.app.Activity.subMenuBarInclude get() = Views.find<android.view.View>(this, R.id.subMenuBarInclude)
val android.app.Activity.viewPager get() = Views.find<android.support.v4.view.ViewPager>(this, R.id.viewPager)
val android.app.Activity.font_recycler_view get() = Views.find<android.support.v7.widget.RecyclerView>(this, R.id.font_recycler_view)
val android.app.Activity.okRelativeLayout get() = Views.find<android.view.View>(this, R.id.okRelativeLayout)
val android.app.Activity.cancelRelativeLayout get() = Views.find<android.view.View>(this, R.id.cancelRelativeLayout)
