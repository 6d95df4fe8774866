/*
 * Tests drive the settings screen through the SignedInApp helpers drawer, tapSetting,
 * toggleSetting, pick and click. They check what a save, a cancel or a restart leaves behind.
 * Changes are held until the save button. Cancelling with pending changes asks first, through a
 * snackbar whose action discards them. Pro settings take effect only while the wait-for-free
 * ticket's end time, kept under plus_free_trial, is in the future. Once it has passed and the
 * activity restarts, those settings act as off and the pro prompt returns.
 */
package net.galnoren.android.txiicha.setting

import android.graphics.drawable.ColorDrawable
import android.support.v4.view.ViewPager
import android.view.View
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.fragment.setting.SettingsFragment
import net.galnoren.android.txiicha.fragment.tapInRow
import net.galnoren.android.txiicha.fragment.tapMenuItem
import net.galnoren.android.txiicha.fragment.tapText
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.pick
import net.galnoren.android.txiicha.testing.settingSwitch
import net.galnoren.android.txiicha.testing.takeFreeTicket
import net.galnoren.android.txiicha.testing.tapSetting
import net.galnoren.android.txiicha.testing.toggleSetting
import net.galnoren.android.txiicha.util.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The settings screen from the drawer and the paid settings behind the wait-for-free ticket: the
// tweet menu's Like and retweet, Japanese dialect and the gold icon.

@RunWith(RobolectricTestRunner::class)
class SettingsTests {
  /**
   * A new SignedInApp for each test instance, stopped after each test.
   */
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  @Test
  fun twoChangedSettingsAreKeptOnSaveAndCancelAsksThenDiscards() {
    run.signIn()
    run.drawer(R.id.settings_item)
    // The screen covers the timeline with the theme's opaque background.
    val screen = (run.main.currentFragment() as SettingsFragment).view!!
    // Alpha 0xff is fully opaque, so the timeline cannot show through.
    assertEquals(0xff, (screen.background as ColorDrawable).alpha)
    run.tapSetting("Confirmation dialogs")
    val pages = screen.findViewById<ViewPager>(ViewIds.view_pager)
    // Tapping a category moves the settings pager from page 0 to page 1.
    assertEquals(1, pages.currentItem)
    // The starting states are recorded rather than assumed, since the test only checks that each
    // switch flipped.
    val retweet = run.settingSwitch("Confirm before retweeting").isChecked
    val like = run.settingSwitch("Confirm before liking").isChecked
    run.toggleSetting("Confirm before retweeting")
    run.toggleSetting("Confirm before liking")
    // The header's back arrow goes back a page, as the Back key does.
    (run.main.currentFragment() as SettingsFragment).currentFragment.view!!.findViewById<View>(R.id.headerLeftImageView).performClick()
    run.idle()
    assertEquals(0, pages.currentItem)
    // Saving from page 0 keeps both toggles made on page 1.
    run.click(ViewIds.save_relative_layout)
    assertTrue(run.texts().contains("Settings saved."))

    run.drawer(R.id.settings_item)
    run.tapSetting("Confirmation dialogs")
    assertEquals(!retweet, run.settingSwitch("Confirm before retweeting").isChecked)
    assertEquals(!like, run.settingSwitch("Confirm before liking").isChecked)
    // This third change is the one the cancel must drop.
    run.toggleSetting("Confirm before liking")
    run.click(ViewIds.cancelRelativeLayout)
    assertTrue(run.texts().contains("Settings have been changed. Discard the changes?"))
    // The snackbar's action confirms the discard.
    run.click(android.support.design.R.id.snackbar_action)

    run.drawer(R.id.settings_item)
    run.tapSetting("Confirmation dialogs")
    // Liking still shows the saved flip, not the discarded one.
    assertEquals(!like, run.settingSwitch("Confirm before liking").isChecked)
  }

  @Test
  fun theFreeTicketUnlocksTheGiftRowAndLeavesTheDrawer() {
    run.signIn()
    run.drawer(R.id.settings_item)
    // Before the ticket, the settings list offers the gift row.
    assertTrue(run.texts().contains("Redeem your gift"))
    run.click(ViewIds.cancelRelativeLayout)
    run.takeFreeTicket()
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
    assertTrue(run.texts(ShadowDialog.getLatestDialog().window!!.decorView).toString(),
      run.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Thank you for using txiicha!"))
    ShadowDialog.getLatestDialog().dismiss()
    run.drawer(R.id.settings_item)
    // With the ticket taken, the gift row is gone.
    assertFalse(run.texts().contains("Redeem your gift"))
  }

  @Test
  fun theFreeTicketLetsLikeAndRetweetAndOsakaWorkUntilItsEndTime() {
    settingsWithTheFreeTicket()
    run.tapSetting("Pro features")
    run.toggleSetting("Like and retweet")
    run.tapSetting("Japanese dialects")
    run.toggleSetting("Osaka dialect")
    run.tapSetting("Dialect / language")
    // With the dialect chosen and saved, the save message comes out in Osaka dialect.
    run.pick("Osaka dialect")
    run.click(ViewIds.save_relative_layout)
    assertTrue(run.texts().toString(), run.texts().contains("設定を保存したで。"))
    likeAndRetweetMika()
    // Like and retweet asks once; "Yes" does both in one step.
    run.tapText("Yes")
    // This matches the two keys next to each other, so it relies on retweet_count following
    // favorited in the JSON.
    assertTrue(run.api("statuses/show.json?id=5001").toString().contains("\"favorited\":true,\"retweet_count\":1"))

    // The trial's end time passes; on the next start both settings read their defaults.
    AppSetting.writeSettingValue(AppSetting.SettingKey.plus_free_trial, (System.currentTimeMillis() - 1).toString())
    // A full teardown and start makes the app read its settings again with the end time now
    // passed.
    run.controller.pause().stop().destroy()
    run.start()
    // The standard text comes back, so the dialect is no longer in effect.
    assertEquals("Thank you for using txiicha!", MyApplication.formatString(run.app, R.string.thank_you_for_using_txiicha))
    likeAndRetweetMika()
    // Without a valid ticket the menu item shows the pro prompt instead of acting.
    assertTrue(run.texts().contains("This is a pro feature. Learn more?"))
  }

  /** Signs in, takes the wait-for-free ticket and opens the settings. */
  private fun settingsWithTheFreeTicket() {
    run.signIn()
    run.takeFreeTicket()
    // Closes the thank-you dialog that taking the ticket shows.
    ShadowDialog.getLatestDialog().dismiss()
    run.drawer(R.id.settings_item)
  }

  private fun likeAndRetweetMika() {
    run.tapInRow("Morning #coffee with @galnoren", ViewIds.more_relative_layout)
    run.tapMenuItem("Like and retweet")
  }

  @Test
  fun withTheFreeTicketTheGoldIconInstallsItsShortcut() {
    settingsWithTheFreeTicket()
    run.tapSetting("txiicha+ extensions")
    run.tapSetting("Icons")
    run.toggleSetting("Gold icon")
    run.click(ViewIds.save_relative_layout)
    // Saving with the gold icon on sends the launcher's install-shortcut broadcast.
    val sent = shadowOf(run.app).broadcastIntents.map { it.action }
    assertTrue(sent.toString(), "com.android.launcher.action.INSTALL_SHORTCUT" in sent)
  }
}
