/*
 * Checks that paid features stay locked while the billing service the test binds reports no
 * purchase, and unlock once that same service has recorded one. The test owns the service object,
 * queries purchases once, records the plus product itself, then queries again. A premium setting
 * stored as on must read off in between and read back as stored at the end.
 */
package net.galnoren.android.txiicha.util

import android.content.ComponentName
import android.os.Looper
import com.android.vending.billing.UnpaidBillingService
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseStateTest {

    /**
     * Idles the main looper every 20 ms until the condition holds or 5 seconds pass. It returns
     * false on timeout, so the caller's assertTrue fails instead of the test hanging.
     */
    private fun waitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun featuresStayLockedWhileTheStoreReportsNothingPaidAndOpenOnlyOnAReportedPurchase() {
        val app = RuntimeEnvironment.getApplication()
        RealmManager.initRealm(app)
        val store = UnpaidBillingService(app)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("com.android.vending", "InAppBillingService"), store)
        val billing = PlusBillingManager(app)

        billing.queryPurchases()
        assertTrue(waitUntil { billing.isBound() })
        Thread.sleep(200)
        assertFalse(PurchaseStateHelper.isPurchased(app))
        assertFalse(AppUtil.canUseFeature(app))
        // A txiicha+ extension reads its default while unpaid, whatever was stored.
        assertTrue(PlusBillingManager.isPremiumFeature(ToggleSetting.icon_gold.key))
        SettingValue.setTempValue(ToggleSetting.icon_gold.key, "on")
        SettingValue.commitChanges()
        assertFalse(SettingValue.isCurrentOn(app, ToggleSetting.icon_gold.key))
        // The licence check runs whatever the purchase state.
        assertTrue(PurchaseStateHelper.isCheckRequired(app))

        // Only a checkout the store itself records (the test's own call) opens them.
        store.recordPurchase(PlusBillingManager.plusSku(), "inapp")
        // A second query is needed for the manager to see the purchase recorded just above; the
        // wait then polls the stored purchase state.
        billing.queryPurchases()
        assertTrue(waitUntil { PurchaseStateHelper.isPurchased(app) })
        assertTrue(AppUtil.canUseFeature(app))
        // The value committed as on before the purchase now comes through. The unpaid read hid it
        // without overwriting it.
        assertEquals("on", SettingValue.getValue(app, ToggleSetting.icon_gold.key))
    }
}
