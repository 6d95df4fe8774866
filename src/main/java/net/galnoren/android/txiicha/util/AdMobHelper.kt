/*
 * Starts the mobile ads SDK with the app id from resources and requests banner ads for a given
 * view. loadAd reads the stored non-personalized choice on every call, so a changed preference
 * applies from the next request.
 */
package net.galnoren.android.txiicha.util

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.Preferences
import net.galnoren.android.util.android.Logger

object AdMobHelper {

    fun initialize(context: Context) {
        MobileAds.initialize(context, context.getString(R.string.admob_txiicha_app_id))
    }

    fun loadAd(context: Context, adView: AdView){
        // The listener is attached before the request, so the load callback that reveals the view
        // reaches it.
        adView.adListener = AdLoadListener(adView)
        val builder = AdRequest.Builder()

        // Request non-personalized ads when the user has chosen so
        if (Preferences.getBoolean(context, AdConsentConfig.nonPersonalizedKey, false)) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        adView.loadAd(builder.build())
        Logger.logDebug("loadAd finished.")
    }

}
