package net.galnoren.android.txiicha.activity

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.android.vending.billing.UnpaidBillingService
import java.io.File
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.localtwitter.LocalTwitter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The launch job on a fresh install, as the manifest starts it: the splash hands over to the main
 * screen, which asks to accept the terms, then to sign in; signing in against the local Twitter API
 * replacement shows the seeded account's home timeline, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
  private lateinit var server: LocalTwitter

  @Before
  fun start() {
    server = LocalTwitter.start(0, File("../stubs/net/galnoren/localtwitter/seed.json"))
    server.useForClients()
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
      Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
      ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
      UnpaidBillingService(app))
  }

  @After
  fun stop() = server.stop()

  private fun idle() = repeat(20) {
    ShadowLooper.idleMainLooper()
    Thread.sleep(50)
  }

  private fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun splashThenTermsThenSignInShowsTheHomeTimeline() {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(SplashActivity::class.java.name, launch.component!!.className)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    assertTrue(splash.isFinishing)

    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    idle()
    val terms = main.findViewById<ListView>(android.R.id.list)
    assertEquals(2, terms.adapter.count)
    // OK with terms unticked keeps the terms screen.
    main.findViewById<View>(ViewIds.okRelativeLayout).performClick()
    idle()
    assertEquals(null, main.findViewById<View>(ViewIds.loginButton))
    for (i in 0 until terms.adapter.count) terms.performItemClick(null, i, terms.adapter.getItemId(i))
    main.findViewById<View>(ViewIds.okRelativeLayout).performClick()
    idle()

    main.findViewById<View>(ViewIds.loginButton).performClick()
    idle()
    val root = main.window.decorView
    // A tall frame, so the list lays out every row.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 480, 2400)
    val shown = texts(root).map { it.trim() }
    val first = shown.indexOf("First tweet from this client")
    val older = shown.indexOf("Morning #coffee with @galnoren")
    assertTrue(shown.toString(), first >= 0 && older > first)
  }
}
