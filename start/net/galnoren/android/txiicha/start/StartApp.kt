package net.galnoren.android.txiicha.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.android.vending.billing.UnpaidBillingService
import net.galnoren.localtwitter.LocalTwitter
import net.galnoren.vendorsite.VendorSite
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * The start: the host's part only. Android would start the app; here Robolectric does, as its
 * host. It plays the device's store app (the billing stand-in, which answers unpaid), starts the local Twitter API replacement (stubs/net/galnoren/localtwitter) on a free
 * localhost port with the sample seed and points the app's clients at it, does the same for the
 * maker's site (stubs/net/galnoren/vendorsite, the app's text pages), lets Robolectric create
 * the manifest's application, launches the manifest's launcher activity, and follows each activity
 * the app starts. Every screen it reaches is printed (its texts) and saved as a PNG in
 * app/target/start/. Options (system properties): txiicha.acceptTerms=true ticks every term on the
 * agreement screen and presses OK, txiicha.signIn=true presses the sign-in button.
 *
 * Run: mvn -B -Pstart test (from the repository root), see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  private val out = File("target/start").apply { mkdirs() }
  private var screens = 0

  @Test
  fun start() {
    val server = LocalTwitter.start(0, File(System.getProperty("txiicha.seed")))
    server.useForClients()
    println("Local Twitter API replacement: ${server.baseUrl()}")
    // The maker's site, which the app's text pages and latest-info check fetch.
    val site = VendorSite.start(File(System.getProperty("txiicha.site")))
    site.useForHost()
    try {
      val context = RuntimeEnvironment.getApplication()
      // The device's store app, which the app binds for in-app billing: it answers unpaid.
      shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
        UnpaidBillingService(context))
      var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
      var activity: Activity? = null
      while (intent != null) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        show(activity)
        intent = shadowOf(activity).nextStartedActivity
      }
      val main = activity ?: return
      if (System.getProperty("txiicha.acceptTerms") == "true") {
        val list = main.window.decorView.findViewById<ListView>(android.R.id.list)
        if (list != null) {
          for (i in 0 until list.count) list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i))
          idle()
          show(main)
        }
        click(main, "okRelativeLayout")
        show(main)
      }
      if (System.getProperty("txiicha.signIn") == "true") {
        click(main, "loginButton")
        show(main)
      }
    } finally {
      site.stop()
      server.stop()
    }
  }

  /** Runs what the app posted to the main thread, giving background work (network) time to end. */
  private fun idle() {
    repeat(20) {
      ShadowLooper.idleMainLooper()
      ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
      Thread.sleep(100)
    }
  }

  private fun click(activity: Activity, idName: String) {
    val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
    val view = activity.window.decorView.findViewById<View>(id)
    if (view == null) {
      println("No view '$idName' on this screen.")
      return
    }
    view.performClick()
    idle()
  }

  private fun show(activity: Activity) {
    val root = activity.window.decorView
    root.measure(
      View.MeasureSpec.makeMeasureSpec(root.width.coerceAtLeast(320), View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(root.height.coerceAtLeast(470), View.MeasureSpec.EXACTLY))
    root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    screens++
    val name = "%02d-%s".format(screens, activity.javaClass.simpleName)
    println("== Screen $name")
    printTexts(root)
    if (root.width > 0 && root.height > 0) {
      val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
      root.draw(Canvas(bitmap))
      val file = File(out, "$name.png")
      FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("   saved ${file.absolutePath}")
    }
  }

  private fun printTexts(view: View) {
    if (view.visibility != View.VISIBLE) return
    if (System.getProperty("txiicha.tree") == "true") println("   [${view.javaClass.simpleName} ${view.width}x${view.height} @${view.left},${view.top}]")
    if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
    if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
  }
}
