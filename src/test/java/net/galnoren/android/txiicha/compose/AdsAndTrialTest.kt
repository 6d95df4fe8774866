package net.galnoren.android.txiicha.compose

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.widget.EditText
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
import net.galnoren.android.txiicha.testing.answerDialog
import net.galnoren.android.util.WebUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

// Ads on the timeline, the banner paused while the keyboard shows and the free trial a
// tweet about the app gives.

@RunWith(RobolectricTestRunner::class)
class AdsAndTrialTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  @Test
  fun removeAdsOffersTwoPlansAndPlanBPointsBackToPlanA() {
    run.signIn()
    run.click(ViewIds.remove_ads_text_view)
    val plans = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals("Plan A", plans.getButton(DialogInterface.BUTTON_POSITIVE).text)
    assertEquals("Plan B", plans.getButton(DialogInterface.BUTTON_NEGATIVE).text)
    run.answerDialog(DialogInterface.BUTTON_NEGATIVE)
    assertTrue(run.texts().contains("Get the best deal with plan A!"))
  }

  private fun bannerCalls() = ShadowLog.getLogsForTag("AdsStandIn").map { it.msg }.filter { it.startsWith("AdView.p") || it.startsWith("AdView.r") }

  @Test
  fun theTimelineBannerPausesWhileTheKeyboardShowsAndResumesAfter() {
    // Past its ad-free days, the timeline carries its ad rectangle.
    AppSetting.writeSettingValue(AppSetting.SettingKey.ads_banner_trial, "1")
    AppSetting.writeSettingValue(AppSetting.SettingKey.ads_rectangle_trial, "1")
    run.signIn()
    val window = run.main.window.decorView
    ShadowLog.clear()
    // The keyboard leaves the window a frame well shorter than the screen laid out.
    run.texts()
    window.viewTreeObserver.dispatchOnGlobalLayout()
    assertEquals(listOf("AdView.pause"), bannerCalls())
    window.requestLayout()
    run.idle()
    assertEquals(listOf("AdView.pause", "AdView.resume"), bannerCalls())
  }

  @Test
  fun aTweetAboutTheAppGivesTheTrialWhichEndsOnceTheTweetIsGone() {
    run.signIn()
    run.main.findViewById<EditText>(ViewIds.newTweetEditText).setText("My timeline on txiicha ${WebUrls.txiichaUrl}")
    run.click(ViewIds.sendNewTweetImageView)
    assertTrue(AppSetting.isPlusFreeTrialEnabled())
    val tweetId = AppSetting.getSettingLong(AppSetting.SettingKey.plus_free_trial_tweet_id)!!

    // The tweet is deleted on Twitter itself, not in the app.
    assertEquals(tweetId, run.api("statuses/destroy/$tweetId.json", "").asJsonObject["id"].asLong)

    run.controller.pause().stop().destroy()
    run.start()
    assertFalse(AppSetting.isPlusFreeTrialEnabled())
  }
}
