// Stand-in for the Kotlin Android Extensions views of layout fragment_base (kotlinx.android.synthetic.main.fragment_base):
// the compiler plugin cannot be loaded here, so each view the app uses is an extension property
// that looks it up by id on the receiver (no view cache).
package kotlinx.android.synthetic.main.fragment_base

import kotlinx.android.synthetic.Views
import net.galnoren.android.txiicha.free.R

val android.support.v4.app.Fragment.viewPager get() = Views.find<android.support.v4.view.ViewPager>(this, R.id.viewPager)
val android.support.v4.app.Fragment.menuBarInclude get() = Views.find<android.view.View>(this, R.id.menuBarInclude)
val android.support.v4.app.Fragment.subMenuBarInclude get() = Views.find<android.view.View>(this, R.id.subMenuBarInclude)
val android.support.v4.app.Fragment.newTweetBarInclude get() = Views.find<android.view.View>(this, R.id.newTweetBarInclude)
val android.support.v4.app.Fragment.ads_banner_container get() = Views.find<android.view.View>(this, R.id.ads_banner_container)
val android.support.v4.app.Fragment.txiicha_pro_ads_banner get() = Views.find<android.widget.ImageView>(this, R.id.txiicha_pro_ads_banner)
val android.support.v4.app.Fragment.admob_banner_ad_view get() = Views.find<com.google.android.gms.ads.AdView>(this, R.id.admob_banner_ad_view)
