// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt
// here: only the members the app calls. No ad is ever requested or loaded.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

private const val TAG = "AdsStandIn"

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, applicationCode: String) {
        Log.i(TAG, "MobileAds.initialize: no ad service here.")
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder {
            extras[adapterClass] = networkExtras
            return this
        }

        fun build(): AdRequest = AdRequest(extras)
    }

    companion object {
        /** Error code the stand-in reports for every request: no ad to show. */
        const val ERROR_CODE_NO_FILL = 3
    }
}

/** A banner that stays empty: each request fails with no fill. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Log.i(TAG, "AdView.loadAd: nothing is loaded.")
        adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
    }

    fun pause() {
        Log.i(TAG, "AdView.pause")
    }

    fun resume() {
        Log.i(TAG, "AdView.resume")
    }
}

/** An interstitial that never loads, so it is never shown. */
class InterstitialAd(context: Context) {
    fun isLoaded(): Boolean = false

    fun show() {}
}
