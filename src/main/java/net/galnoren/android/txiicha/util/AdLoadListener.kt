/*
 * Ad listener that logs a finished load and makes the banner view visible. A failed load only
 * defers to the base listener, so the view's visibility is left as it was.
 */
package net.galnoren.android.txiicha.util

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import net.galnoren.android.util.android.Logger

class AdLoadListener(private val adView: AdView): AdListener() {
    override fun onAdLoaded() {
        Logger.logInfo("Ad finished loading.")
        adView.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(i: Int) {
        super.onAdFailedToLoad(i)
    }
}
