package net.galnoren.android.txiicha.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.PurchasedSku
import net.galnoren.android.txiicha.setting.SettingHelper.SettingScreen
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting
import net.galnoren.android.util.InAppBilling
import net.galnoren.android.util.android.view.BaseActivity
import java.util.Date

/**
 * The app's in-app billing: txiicha+ (lifetime, yearly or monthly) and the pro features sold one
 * by one (their product id is the setting key). What the store reports as bought is kept in
 * PurchasedSku, which the checks below read.
 */
class PlusBillingManager(context: Context) : InAppBilling(context) {

    fun queryPurchases() {
        queryPurchasesAsync(object : PurchasesCallback {
            override fun onPurchasesLoaded(purchases: HashSet<String>) {
                PurchasedSku.replaceAll(purchases)
            }
        })
    }

    fun handleActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (AppConstants.RequestCode.in_app_billing.code != requestCode) return
        handleActivityResult(activity, resultCode, data) ?: return
        PurchasedSku.replaceAll(HashSet(purchasedProductIds))
    }

    companion object {
        private const val yearlySku = "txiicha_plus_yearly"
        private const val monthlySku = "txiicha_plus_monthly"

        // The pro features sold one by one.
        private val inAppKeys = setOf(ToggleSetting.like_and_retweet.key, ToggleSetting.client_icons.key,
            ToggleSetting.quick_boot.key, ValueSetting.browser_settings.key, SettingScreen.japanese_dialect.key)

        // The extensions of txiicha+, with the settings of their own screens.
        private val plusKeys = setOf(ToggleSetting.minutes_and_seconds, ToggleSetting.friendship_status,
            ToggleSetting.scroll_position_and_item_count, ToggleSetting.led_flash_for_alerts,
            ToggleSetting.show_website_information, ToggleSetting.tweets_from_a_year_ago, ToggleSetting.media_instagram,
            ToggleSetting.app_shortcut_badge, ToggleSetting.quoted_tweets, ToggleSetting.search_by_image,
            ToggleSetting.show_posted_tweets_after_post, ToggleSetting.following_and_follower_counts,
            ToggleSetting.profile_banner, ToggleSetting.scroll_by_volume_button, ToggleSetting.scroll_by_volume_button_smooth,
            ToggleSetting.long_press_back_button_quit, ToggleSetting.icon_gold, ToggleSetting.icon_rose_gold).map { it.key }.toSet() +
            setOf(ValueSetting.scroll_direction_by_volume_down.key, SettingScreen.screen_user_list_screen.key,
                SettingScreen.screen_scroll_by_volume_button.key, SettingScreen.long_press_back_button.key, SettingScreen.icons.key)

        // txiicha+ for life.
        fun plusSku(): String = "txiicha_plus"

        fun isSkuPurchased(context: Context, key: String): Boolean = PurchasedSku.containsProductId(key)

        fun hasLifetimePurchase(context: Context) = isSkuPurchased(context, plusSku())
        fun hasYearlyPurchase(context: Context) = isSkuPurchased(context, yearlySku)
        fun hasMonthlyPurchase(context: Context) = isSkuPurchased(context, monthlySku)

        fun hasInAppPrice(key: String): Boolean = key in inAppKeys

        // The dialect's settings (japanese_dialect and its japanese_dialect_* switches) go with
        // the purchase of the dialect screen.
        fun skuOf(key: String): String =
            if (key.startsWith(ValueSetting.japanese_dialect.key)) SettingScreen.japanese_dialect.key else key

        // A feature sold one by one is on when it was bought, or while txiicha+ (bought or on
        // trial) allows every feature.
        fun isEnabled(context: Context, key: String): Boolean =
            isSkuPurchased(context, skuOf(key)) || AppUtil.canUseFeature(context)

        fun isPremiumFeature(key: String): Boolean = key in plusKeys

        /**
         * Offers to buy the feature key, or txiicha+ when key is null.
         */
        fun showSupportDialog(activity: Activity, key: String? = null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.txiicha_plus_extensions)
                .setPositiveButton(R.string.ok) { _, _ -> PurchaseStateHelper.launchPurchaseFlow(activity, key ?: plusSku()) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        /**
         * Once the wait is over, offers the free ticket (onUse takes it); until then shows the
         * time left.
         */
        fun showWaitForFree(activity: Activity, onUse: () -> Unit) {
            val builder = AlertDialog.Builder(activity).setTitle(R.string.wait_for_free)
            if (AppSetting.isWaitForFreeEnabled()) {
                builder.setPositiveButton(R.string.ok) { _, _ -> onUse() }.setNegativeButton(R.string.cancel, null)
            } else {
                builder.setMessage(AppSetting.getRemainingTimeText(activity, R.string.expiration_left,
                    AppSetting.getWaitForFreeNext(), Date().time)).setPositiveButton(R.string.ok, null)
            }
            builder.show()
        }
    }
}
