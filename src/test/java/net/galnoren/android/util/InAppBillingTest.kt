/*
 * Checks that InAppBilling sees a purchase the in-process store has recorded, and that it no
 * longer owns the purchase once consumed. The store is registered with Robolectric as the service
 * the app's bind call receives, so InAppBilling talks to it directly. Each asynchronous answer is
 * awaited by polling a local variable until a ten-second deadline.
 */
package net.galnoren.android.util

import android.content.ComponentName
import android.os.Looper
import com.android.vending.billing.UnpaidBillingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.HashSet

@RunWith(RobolectricTestRunner::class)
class InAppBillingTest {
  private val context = RuntimeEnvironment.getApplication()
  private val store = UnpaidBillingService(context)

  init {
    // The store's billing service, as the system would hand it to the app's bind call.
    shadowOf(context).setComponentNameAndServiceForBindService(ComponentName("com.android.vending", "InAppBillingService"), store)
  }

  private fun loadPurchases(billing: InAppBilling): HashSet<String> {
    var loaded: HashSet<String>? = null
    billing.queryPurchasesAsync(object : InAppBilling.PurchasesCallback {
      override fun onPurchasesLoaded(purchases: HashSet<String>) {
        loaded = HashSet(purchases)
      }
    })
    // Tasks posted to the main looper run only when its shadow is idled, so the wait idles it
    // between short sleeps.
    val deadline = System.currentTimeMillis() + 10_000
    while (loaded == null && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // If no callback arrives before the deadline, loaded is still null and the !! throws, which
    // fails the test.
    return loaded!!
  }

  @Test
  fun aPurchaseTheStoreRecordsIsOwnedAndConsumingItGivesItUp() {
    store.recordPurchase("pro", InAppBilling.ProductType.inapp.name)
    val billing = InAppBilling(context)

    assertEquals(setOf("pro"), loadPurchases(billing))
    assertTrue(billing.isPurchased("pro"))

    var consumed: Int? = null
    billing.consumePurchaseAsync("pro", object : InAppBilling.ConsumeCallback {
      override fun onConsumed(responseCode: Int, productId: String) {
        consumed = responseCode
      }
    })
    val deadline = System.currentTimeMillis() + 10_000
    // Unlike loadPurchases, this wait only sleeps and does not idle the main looper.
    while (consumed == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
    // 0 is UnpaidBillingService.RESULT_OK. Consuming removes the token, so the store no longer
    // lists "pro".
    assertEquals(0, consumed)
    assertFalse(billing.isPurchased("pro"))
  }
}
