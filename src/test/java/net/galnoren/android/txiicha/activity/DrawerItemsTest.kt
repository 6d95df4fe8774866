/*
 * Robolectric tests that drive the signed-in app through drawer items with the SignedInApp
 * helpers. They check saved AppSetting values, the intents the drawer starts and the dialogs it
 * opens. The consent test goes through the splash, the terms list and login before it opens the
 * drawer. After each test the run is stopped.
 */
package net.galnoren.android.txiicha.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.widget.ListView
import android.widget.TextView
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.answerDialog
import net.galnoren.android.txiicha.testing.drawer
import net.galnoren.android.txiicha.testing.textsOf
import net.galnoren.android.util.WebUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Drawer items that change the look (font, theme), open the maker's pages and reset the
// ad consent.

/** The text views under the main screen that show [text]. */
private fun SignedInApp.textViews(text: String): List<TextView> {
  texts()
  // Walks every view group recursively and compares trimmed text for an exact match, so a view
  // holding longer text does not count.
  fun find(view: android.view.View): List<TextView> = when (view) {
    is TextView -> if (view.text.toString().trim() == text) listOf(view) else emptyList()
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
    else -> emptyList()
  }
  // Searching from the decor view covers the whole window, not only the content area.
  return find(main.window.decorView)
}

@RunWith(RobolectricTestRunner::class)
class DrawerItemsTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  @Test
  fun thePickedFontIsSavedAndShowsOnTheTimelineAfterTheRestart() {
    run.signIn()
    run.drawer(R.id.change_font_item)
    val fonts = run.main.findViewById<RecyclerView>(R.id.font_recycler_view)
    run.texts()
    // first throws if no row in the list contains "Abel".
    val abel = (0 until fonts.childCount).map { fonts.getChildAt(it) }.first { "Abel" in textsOf(it) }
    abel.performClick()
    run.click(ViewIds.okRelativeLayout)
    // The font is saved under its lower-case name.
    assertEquals("abel", AppSetting.getSettingValue(AppSetting.SettingKey.font_name))

    // Recreating the activity makes the timeline take its typeface from the saved setting rather
    // than from the picker.
    run.controller.recreate()
    run.idle()
    val abelFace: Typeface = run.main.resources.getFont(R.font.abel)
    // single fails if the tweet text appears in zero views or in more than one.
    val tweet = run.textViews("First tweet from this client").single()
    assertEquals(abelFace, tweet.typeface)
  }

  @Test
  fun theNightThemeIsSavedAndTheRestartedScreenIsDark() {
    run.signIn()
    run.drawer(R.id.change_color_theme_item)
    assertEquals("night", AppSetting.getSettingValue(AppSetting.SettingKey.theme))
    // The theme item restarts the app with an intent that clears the task. The test starts that
    // intent itself to get the new screen.
    val restart = shadowOf(run.main).nextStartedActivity
    assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

    val main = run.start(restart)
    val background = TypedValue()
    main.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
    // The night theme's background resolves to the opaque colour 0xff303030.
    assertEquals(0xff303030.toInt(), background.data)
  }

  @Test
  fun helpAndWebsiteOpenTheirPagesAndFeedbackOffersItsTwoWays() {
    run.signIn()
    run.drawer(R.id.help_item)
    assertEquals(WebUrls.helpUrl(), shadowOf(run.main).nextStartedActivity.dataString)
    run.drawer(R.id.website_item)
    assertEquals(WebUrls.siteUrl(), shadowOf(run.main).nextStartedActivity.dataString)
    run.drawer(R.id.feedback_and_support_us_item)
    // The feedback item opens a list dialog, read here as the latest dialog shown.
    val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    assertEquals(listOf("Send feedback", "Review and support us"), (0 until choices.adapter.count).map { choices.adapter.getItem(it).toString() })
  }

  @Test
  fun resettingTheConsentForgetsTheChoiceAndStartsOverFromTheSplash() {
    // In the EEA the splash asks which ads the user consents to.
    ConsentInformation.getInstance(run.app).isRequestLocationInEeaOrUnknown = true
    // The splash is launched with the package's launcher intent, the same one the system uses.
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
      run.app.packageManager.getLaunchIntentForPackage(run.app.packageName)).setup().get()
    run.idle()
    val form = (ShadowDialog.getLatestDialog() as AlertDialog).listView
    // Picking item 1 is expected to record NON_PERSONALIZED, as asserted below.
    form.performItemClick(form.getChildAt(1), 1, form.adapter.getItemId(1))
    // Advances the main looper two seconds so that delayed work following the consent choice can
    // run.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(run.app).consentStatus)
    run.start(shadowOf(splash).nextStartedActivity)
    val terms = run.main.findViewById<ListView>(android.R.id.list)
    // Taps every terms item in turn before OK is pressed.
    for (i in 0 until terms.adapter.count) terms.performItemClick(null, i, terms.adapter.getItemId(i))
    run.click(ViewIds.okRelativeLayout)
    run.click(ViewIds.loginButton)

    run.drawer(R.id.reset_gdpr_consent)
    run.answerDialog()
    assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(run.app).consentStatus)
    // After the reset, the next activity started is the splash again.
    assertEquals(SplashActivity::class.java.name, shadowOf(run.main).nextStartedActivity.component!!.className)
  }
}
