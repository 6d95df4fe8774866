package net.galnoren.android.txiicha.activity

import android.view.View
import android.widget.ListView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.testing.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The launch job on a fresh install, as the manifest starts it: the splash hands over to the main
 * screen, which asks to accept the terms, then to sign in; signing in against the local Twitter API
 * replacement shows the seeded account's home timeline, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
  private val run = SignedInApp()

  @After
  fun stop() = run.stop()

  @Test
  fun splashThenTermsThenSignInShowsTheHomeTimeline() {
    val next = run.launch()
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    val main = run.start(next)
    val terms = main.findViewById<ListView>(android.R.id.list)
    assertEquals(2, terms.adapter.count)
    // OK with terms unticked keeps the terms screen.
    run.click(ViewIds.okRelativeLayout)
    assertEquals(null, main.findViewById<View>(ViewIds.loginButton))
    for (i in 0 until terms.adapter.count) terms.performItemClick(null, i, terms.adapter.getItemId(i))
    run.click(ViewIds.okRelativeLayout)
    run.click(ViewIds.loginButton)
    val shown = run.texts()
    val first = shown.indexOf("First tweet from this client")
    val older = shown.indexOf("Morning #coffee with @galnoren")
    assertTrue(shown.toString(), first >= 0 && older > first)
    // Once the rows show, the page no longer says it is loading.
    assertFalse(shown.contains("Loading…"))
  }

  @Test
  fun backOnTheSplashStartsNoMainScreenLater() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
      run.app.packageManager.getLaunchIntentForPackage(run.app.packageName)).setup()
    splash.pause().stop().destroy()
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    assertNull(shadowOf(splash.get()).nextStartedActivity)
  }
}
