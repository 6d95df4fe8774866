package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.Preferences

/**
 * The purchase state as the billing layer records it, the purchase flow, and the Twitter app
 * credentials. Nothing here answers "purchased" unless the store reported the purchase.
 */
object PurchaseStateHelper {
    // The txiicha+ product.
    val Pro: String = PlusBillingManager.plusSku()

    private const val consentShownKey = "ad_free_consent_shown"

    class Credentials(val consumerKey: String, val consumerSecret: String)

    /**
     * Whether txiicha+ is bought (lifetime, yearly or monthly), as recorded from the store.
     */
    fun isPurchased(context: Context): Boolean = AppUtil.isSupporter(context)

    /**
     * The licence and purchase checks run for every user; nothing here turns them off.
     */
    fun isCheckRequired(context: Context): Boolean = true

    /**
     * Starts the store's purchase of the product (sku) from the activity.
     */
    fun launchPurchaseFlow(activity: Activity, sku: String) {
        MyApplication.getInstance(activity).getNotificationHelper()
            ?.buyInApp(activity, AppConstants.RequestCode.in_app_billing.code, sku)
    }

    /**
     * Reads again what the store has recorded as bought, so a purchase shows without a restart.
     */
    fun applyPurchase(context: Context, key: String) {
        MyApplication.getInstance(context).getNotificationHelper()?.queryPurchases()
    }

    /**
     * Records that the consent form was answered with the ad-free choice.
     */
    fun markConsentShown(context: Context) {
        Preferences.putBoolean(context, consentShownKey, true)
    }

    fun getCredentials(context: Context) =
        Credentials(context.getString(R.string.twitter_consumer_key), context.getString(R.string.twitter_consumer_secret))
}
