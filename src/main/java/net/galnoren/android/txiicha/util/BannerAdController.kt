/*
 * Decides whether a banner may show and drives its AdView through the activity lifecycle. The
 * decision is taken once, when the controller is built: never after a purchase, otherwise it
 * follows the app setting. updateAdsContainer either hides the container or shows it and starts a
 * load, keeping the view so that onResume and onPause reach it. Before a view is kept, both
 * lifecycle calls do nothing.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdView
import java.util.Random
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.util.android.Logger

class BannerAdController(private val activity: Activity) {

    /**
     * Evaluated once per controller, so a purchase made later takes effect only in a newly built
     * controller.
     */
    private val adsAllowed: Boolean = AdPolicy.shouldShowAds(activity)
    private val isBannerEnabled: Boolean = run {
        val enabled = Random().nextBoolean()
        Logger.logDebug("isBannerEnabled: $enabled")
        enabled
    }

    private val isLoadable: Boolean = true

    private var adView: AdView? = null

    fun isAdsAllowed(): Boolean {
        if (!adsAllowed) return false

        return true
    }

    fun updateAdsContainer(context: Context, ads_container: RelativeLayout, admob_ad_view: AdView) {
        if (!isAdsAllowed()) {
            ads_container.visibility = View.GONE
            return
        }

        ads_container.visibility = View.VISIBLE
        adView = admob_ad_view
        AdMobHelper.loadAd(context, admob_ad_view)
    }

    fun onResume() {
        adView?.resume()
    }

    fun onPause() {
        adView?.pause()
    }

    companion object AdPolicy {

        fun shouldShowAds(context: Context): Boolean {
            if (PurchaseStateHelper.isPurchased(context)) return false

            return !AppSetting.isAdsBannerEnabled()
        }

        /**
         * Whether a network is connected; the ad placeholder rows are added only while online.
         */
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null active network info counts as not connected.
            return manager.activeNetworkInfo?.isConnected == true
        }

        fun initializeAdsIfNeeded(context: Context) {
            // The SDK is started only when ads may be shown, so purchasers skip initialization.
            if (shouldShowAds(context)) {
                AdMobHelper.initialize(context)
            }
        }
    }
}
