/*
 * Click listener that ignores the clicked view and starts the Pro purchase flow through
 * PurchaseStateHelper for the activity it was built with.
 */
package net.galnoren.android.txiicha.view

import android.view.View
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.util.android.view.BaseActivity

internal class ProBannerClickListener(private val activity: BaseActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        PurchaseStateHelper.launchPurchaseFlow(activity, PurchaseStateHelper.Pro)
    }
}
