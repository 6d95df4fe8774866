package net.galnoren.android.txiicha.testing

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.android.vending.billing.UnpaidBillingService
import io.realm.Realm
import java.io.File
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.activity.SplashActivity
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.localtwitter.LocalTwitter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Tests' driver of the app as the manifest starts it: the local Twitter API replacement with the
 * seed, the device's store app answering unpaid, then the launcher, the terms and the sign-in.
 */
class SignedInApp {
  val server: LocalTwitter = LocalTwitter.start(0, File("../stubs/net/galnoren/localtwitter/seed.json"))
  val app = RuntimeEnvironment.getApplication()!!
  lateinit var controller: ActivityController<MainActivity>
  val main: MainActivity get() = controller.get()

  init {
    server.useForClients()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
      Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
      ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
      UnpaidBillingService(app))
  }

  /** The launcher's splash, which starts the main screen; returns that start. */
  fun launch(): Intent {
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
      app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    return shadowOf(splash).nextStartedActivity
  }

  /** Starts the main screen with [intent] (the launcher's by default) and idles. */
  fun start(intent: Intent = launch()): MainActivity {
    controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle()
    return main
  }

  /** From the launcher: ticks every term, OK, signs in; the home timeline shows. */
  fun signIn(): MainActivity {
    start()
    val terms = main.findViewById<ListView>(android.R.id.list)
    for (i in 0 until terms.adapter.count) terms.performItemClick(null, i, terms.adapter.getItemId(i))
    click(ViewIds.okRelativeLayout)
    click(ViewIds.loginButton)
    return main
  }

  /** Runs the main thread's work, giving background work (the network) time to end. */
  fun idle(rounds: Int = 20) = repeat(rounds) {
    ShadowLooper.idleMainLooper()
    Thread.sleep(50)
  }

  fun click(id: Int) {
    main.findViewById<View>(id).performClick()
    idle()
  }

  /** The visible texts of the screen, laid out in a tall frame so lists show every row. */
  fun texts(root: View = main.window.decorView): List<String> {
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 480, 2400)
    return visibleTexts(root)
  }

  private fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString().trim())
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
  }

  /**
   * Ends the run as an uninstall: the main screen closes, the replacement stops, and the Realm
   * stores (the stand-in keeps them per process) and the app's cached instance go, so the next test
   * of the class starts as a fresh install.
   */
  fun stop() {
    idle()
    if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
    server.stop()
    fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
    (field(Class.forName("io.realm.RealmStore"), "STORES").get(null) as MutableMap<*, *>).clear()
    ((field(Realm::class.java, "OPEN").get(null) as ThreadLocal<*>).get() as MutableMap<*, *>).clear()
    field(RealmManager::class.java, "cachedRealm").set(null, null)
  }
}
