/*
 * Tests how the main screen starts and comes back: Cancel on the terms, a recreate, a browsable
 * tweet link, a text share, and volume-key scrolling once the purchase is recorded. wait runs
 * main-thread work due within the given time and then idles. composeBar returns the compose text
 * only while its bar is visible. The tests that need a fresh start destroy the current controller
 * and call run.start again.
 */
package net.galnoren.android.txiicha.activity

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.support.v4.app.ListFragment
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.vending.billing.UnpaidBillingService
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import java.util.concurrent.TimeUnit
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.util.PlusBillingManager
import net.galnoren.android.util.InAppBilling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Runs what is due on the main thread within [millis] from now. */
fun SignedInApp.wait(millis: Long) {
  // Advances the main looper's clock by millis, running delayed posts. idle then drains whatever
  // those posts queued.
  ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
  idle()
}

/** What the compose bar shows, or null while it is closed. */
fun SignedInApp.composeBar(): String? = main.findViewById<View>(R.id.newTweetBarInclude).takeIf { it.visibility == View.VISIBLE }
  ?.findViewById<TextView>(R.id.newTweetEditText)?.text?.toString()

/**
 * How the main screen starts and comes back: the terms' Cancel, a recreate, a link or a share that
 * opens the app, and the volume keys (with Txiicha+ bought) on the list that shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartIntentTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  @Test
  fun cancelOnTheTermsLeavesTheApp() {
    val main = run.start()
    run.click(R.id.cancelRelativeLayout)
    assertTrue(main.isFinishing)
  }

  @Test
  fun pagesAndTheCurrentPageComeBackAfterARecreateAndTheLicenceRefusalShows() {
    run.signIn()
    run.drawerItem(R.id.twitter_mentions_item)
    run.drawerItem(R.id.twitter_messages_item)
    // recreate goes through saving and restoring state, so the three pages and the current one
    // must come back from the saved state.
    run.controller.recreate()
    // 200 ms lets the delayed work after the restore run.
    run.wait(200)
    assertEquals(listOf("Home", "Mentions", "Messages"), run.pageTitles())
    assertEquals("Messages", run.pageTitle())
    assertTrue(run.snackbarText(), run.snackbarText().contains("License Error"))
  }

  @Test
  fun aTweetLinkReachesTheAppAndFillsTheComposeBar() {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=Hello%20there"))
      .addCategory(Intent.CATEGORY_BROWSABLE)
    // Resolves the link through the manifest's intent filters, and MainActivity must be the only
    // match.
    val found = run.app.packageManager.queryIntentActivities(link, 0).map { it.activityInfo.name }
    assertEquals(listOf(MainActivity::class.java.name), found)
    run.signIn()
    // newIntent hands the link to the already running activity.
    run.controller.newIntent(link)
    run.wait(300)
    // The text query parameter arrives decoded, with %20 turned into a space.
    assertEquals("Hello there", run.composeBar())
  }

  @Test
  fun aShareThatStartsTheAppShowsInTheComposeBar() {
    run.signIn()
    run.controller.pause().stop().destroy()
    run.start(Intent(Intent.ACTION_SEND).setType("text/plain")
      .putExtra(Intent.EXTRA_SUBJECT, "Title").putExtra(Intent.EXTRA_TEXT, "shared words"))
    // The subject and the text are joined with a single space.
    assertEquals("Title shared words", run.composeBar())
  }

  @Test
  fun volumeDownScrollsTheListDownAndVolumeUpBack() {
    // The store records Txiicha+ as bought, as it would after the checkout.
    val store = UnpaidBillingService(run.app)
    // Records the plus SKU as an in-app purchase. The bind below routes the billing service bind
    // intent to this object.
    store.recordPurchase(PlusBillingManager.plusSku(), InAppBilling.ProductType.inapp.name)
    shadowOf(run.app).setComponentNameAndServiceForBindServiceForIntent(
      Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
      ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store)
    // More tweets than the screen holds.
    TwitterCore.getInstance().sessionManager.activeSession =
      TwitterSession(TwitterAuthToken("1001-local-token", "local-secret"), 1001, "galnoren")
    // Twelve tweets are posted through the active session, so the home list runs longer than the
    // screen and can scroll.
    repeat(12) { TwitterServiceProvider.getStatusesService().update("tweet$it", null, null, null, null, null, null, null, null, null).execute() }
    run.signIn()
    // setTempValue stages the toggle and commitChanges applies it.
    SettingValue.setTempValue(SettingHelper.ToggleSetting.scroll_by_volume_button.name, "on")
    SettingValue.commitChanges()
    val list = (run.newTweet.currentPage() as ListFragment).listView
    run.layout()
    run.key(KeyEvent.KEYCODE_VOLUME_DOWN)
    run.layout()
    // The layout before each check updates firstVisiblePosition. Each volume-down moves it by one,
    // from 0 to 1 and then to 2, and volume-up brings it back to 1.
    assertEquals(1, list.firstVisiblePosition)
    run.key(KeyEvent.KEYCODE_VOLUME_DOWN)
    run.layout()
    assertEquals(2, list.firstVisiblePosition)
    run.key(KeyEvent.KEYCODE_VOLUME_UP)
    run.layout()
    assertEquals(1, list.firstVisiblePosition)
  }
}
