/*
 * Click listener that opens a remove-ads dialog on the given activity with three choices. Plan A
 * starts the Pro purchase flow, and plan B shows the persistent snackbar for
 * get_the_best_deal_with_plan_a. Cancel has no listener, so it only closes the dialog.
 */
package net.galnoren.android.txiicha.view

import android.support.v7.app.AlertDialog
import android.view.View
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.util.android.view.BaseActivity

internal class UpgradeDialogClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads)
                .setPositiveButton(activity.getString(R.string.plan_a)) { _, _ -> PurchaseStateHelper.launchPurchaseFlow(activity, PurchaseStateHelper.Pro) }
                .setNegativeButton(activity.getString(R.string.plan_b)) { _, _ -> activity.showPersistentFormattedSnackbar(R.string.get_the_best_deal_with_plan_a) }
                .setNeutralButton(R.string.cancel, null)
                .show()
    }
}
