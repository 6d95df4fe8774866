package net.galnoren.android.txiicha.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.testing.SignedInApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Steps the notification tests share: the service as Android runs it, taps. */
object NotificationSteps {

  /**
   * Hands every service start the app asked for to the notification service, as Android does:
   * created on the first start, then one start command a request.
   */
  fun deliverServiceStarts(run: SignedInApp, service: ServiceController<NotificationService>? = null): ServiceController<NotificationService> {
    ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
    var controller = service
    var startId = 1
    while (true) {
      val intent = shadowOf(run.app).nextStartedService ?: break
      if (controller == null) controller = Robolectric.buildService(NotificationService::class.java, intent).create()
      controller!!.withIntent(intent).startCommand(0, startId++)
    }
    return controller!!
  }

  fun notifications(run: SignedInApp): List<Notification> =
    shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

  fun title(notification: Notification): String = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

  fun text(notification: Notification): String = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

  /** Idles the main thread while background work (stream, timer) runs, until [condition] holds. */
  fun waitFor(run: SignedInApp, seconds: Int = 15, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
      run.idle(1)
      if (condition()) return true
    }
    return false
  }

  /** The page the main screen's pager shows. */
  fun currentPage(run: SignedInApp): Fragment? =
    (run.main.currentFragment() as NewTweetFragment).currentPage()

  fun openFromDrawer(run: SignedInApp, itemId: Int) {
    run.main.findViewById<NavigationView>(ViewIds.navigation_view).menu.performIdentifierAction(itemId, 0)
    run.idle()
  }

  /** Opens the shown page's screen menu (header "more") and taps the item titled [label]. */
  fun pickFromScreenMenu(run: SignedInApp, label: String) {
    currentPage(run)!!.view!!.findViewById<View>(ViewIds.headerInclude)
      .findViewById<View>(ViewIds.headerRightImageView).performClick()
    run.idle()
    val sheet = findAdapterView(ShadowDialog.getLatestDialog().window!!.decorView)!!
    val position = (0 until sheet.adapter.count).first { (sheet.adapter.getItem(it) as? MenuItem)?.title == label }
    sheet.performItemClick(null, position, sheet.adapter.getItemId(position))
    run.idle()
  }

  private fun findAdapterView(view: View): AdapterView<*>? = when (view) {
    is AdapterView<*> -> view
    is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findAdapterView(view.getChildAt(it)) }.firstOrNull()
    else -> null
  }
}
