package net.galnoren.android.txiicha.service

import net.galnoren.android.txiicha.fragment.NotificationListFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnDataNotification
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.NotificationType
import net.galnoren.android.txiicha.service.NotificationSteps.act
import net.galnoren.android.txiicha.service.NotificationSteps.currentPage
import net.galnoren.android.txiicha.service.NotificationSteps.deliverServiceStarts
import net.galnoren.android.txiicha.service.NotificationSteps.notifications
import net.galnoren.android.txiicha.service.NotificationSteps.openFromDrawer
import net.galnoren.android.txiicha.service.NotificationSteps.pickFromScreenMenu
import net.galnoren.android.txiicha.service.NotificationSteps.text
import net.galnoren.android.txiicha.service.NotificationSteps.title
import net.galnoren.android.txiicha.service.NotificationSteps.waitFor
import net.galnoren.android.txiicha.testing.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog

/**
 * Real-time notifications (J40) from the notifications column (J39): its toggle starts the service's
 * user stream; another account's like and direct message become notifications and stored rows the
 * column shows; tapping one opens the column (J44).
 */
@RunWith(RobolectricTestRunner::class)
class StreamNotificationTest {
  private val run = SignedInApp()
  private var service: ServiceController<NotificationService>? = null

  @After
  fun stop() {
    service?.destroy()
    run.stop()
  }

  @Test
  fun anotherAccountsLikeAndMessageAreNotifiedStoredShownAndOpenTheColumn() {
    run.signIn()
    openFromDrawer(run, R.id.twitter_notifications_item)
    val column = currentPage(run) as NotificationListFragment
    pickFromScreenMenu(run, run.main.getString(R.string.enable_this_notification))
    service = deliverServiceStarts(run)
    openFromDrawer(run, R.id.twitter_home_item)
    assertTrue(currentPage(run) !is NotificationListFragment)
    // The stream is open once its first message, the friend list, reached the listener.
    assertTrue(waitFor(run) { ShadowLog.getLogs().any { it.msg.contains("friendIds") } })
    val stored = { RealmManager.getRealm().where(ColumnDataNotification::class.java).count() }
    val storedBefore = stored()

    act(run, "1002-local-token", "1.1/favorites/create.json", "id=5003")
    act(run, "1002-local-token", "1.1/direct_messages/events/new.json",
      """{"event":{"type":"message_create","message_create":{"target":{"recipient_id":"1001"},"message_data":{"text":"See you at six"}}}}""",
      "application/json")
    val fromMika = { notifications(run).filter { title(it) == "Mika" } }
    assertTrue(notifications(run).map(::title).toString(), waitFor(run) { fromMika().size == 2 })
    assertEquals(setOf(NotificationType.onFavorite.textRes, NotificationType.onDirectMessage.textRes).map { run.main.getString(it) }.toSet(),
      fromMika().map(::text).toSet())

    // J39: both events are stored in the notifications column, which shows them.
    assertEquals(storedBefore + 2, stored())
    val shown = run.texts(column.view!!)
    assertTrue(shown.toString(), shown.count { it.contains("Mika") } >= 2)

    // J44: tapping the message's notification brings the notifications column back.
    val message = fromMika().first { text(it) == run.main.getString(NotificationType.onDirectMessage.textRes) }
    message.contentIntent.send()
    run.controller.newIntent(shadowOf(run.app).nextStartedActivity)
    run.idle()
    assertTrue(currentPage(run) is NotificationListFragment)
  }
}
