package net.galnoren.android.txiicha.service

import android.content.Intent
import net.galnoren.android.txiicha.fragment.NotificationListFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataNotification
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel.NotificationType
import net.galnoren.android.txiicha.service.NotificationSteps.currentPage
import net.galnoren.android.txiicha.service.NotificationSteps.deliverServiceStarts
import net.galnoren.android.txiicha.service.NotificationSteps.notifications
import net.galnoren.android.txiicha.service.NotificationSteps.openFromDrawer
import net.galnoren.android.txiicha.service.NotificationSteps.pickFromScreenMenu
import net.galnoren.android.txiicha.service.NotificationSteps.text
import net.galnoren.android.txiicha.service.NotificationSteps.title
import net.galnoren.android.txiicha.service.NotificationSteps.waitFor
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.testing.SignedInApp
import net.galnoren.android.txiicha.testing.api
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
 * The notification service. Real-time notifications from the notifications column: its
 * toggle starts the service's user stream; another account's like and direct message become
 * notifications and stored rows the column shows; tapping one opens the column. Regular
 * notifications: the service the main screen starts checks the columns whose notification is
 * enabled; a new tweet by a followed account gives the column's notification and raises the launcher
 * badge count. With the pinned notification on, the boot broadcast starts the service in
 * the foreground with its pinned notification; its first column check offers the free gift.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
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

    run.api("favorites/create.json", "id=5003", "1002-local-token")
    run.api("direct_messages/events/new.json",
      """{"event":{"type":"message_create","message_create":{"target":{"recipient_id":"1001"},"message_data":{"text":"See you at six"}}}}""",
      "1002-local-token", "application/json")
    val fromMika = { notifications(run).filter { title(it) == "Mika" } }
    assertTrue(notifications(run).map(::title).toString(), waitFor(run) { fromMika().size == 2 })
    assertEquals(setOf(NotificationType.onFavorite.textRes, NotificationType.onDirectMessage.textRes).map { run.main.getString(it) }.toSet(),
      fromMika().map(::text).toSet())

    // Both events are stored in the notifications column, which shows them.
    assertEquals(storedBefore + 2, stored())
    val shown = run.texts(column.view!!)
    assertTrue(shown.toString(), shown.count { it.contains("Mika") } >= 2)

    // Tapping the message's notification brings the notifications column back.
    val message = fromMika().first { text(it) == run.main.getString(NotificationType.onDirectMessage.textRes) }
    message.contentIntent.send()
    run.controller.newIntent(shadowOf(run.app).nextStartedActivity)
    run.idle()
    assertTrue(currentPage(run) is NotificationListFragment)
  }

  @Test
  fun enabledHomeColumnNotifiesANewTweetAndCountsItOnTheBadge() {
    run.signIn()
    service = deliverServiceStarts(run)
    pickFromScreenMenu(run, run.main.getString(R.string.enable_this_notification))
    val home = ColumnData.findSyncedNonNotification(RealmManager.getRealm()).single()
    assertEquals("home", home.column_key)
    run.api("statuses/update.json", "status=Lunch+at+noon%3F", "1002-local-token")
    // The column's interval passes.
    RealmManager.getRealm().executeTransaction { home.next_sync_time = 0L }

    assertTrue(notifications(run).map(::title).toString(),
      waitFor(run, 25) { notifications(run).any { title(it) == "Mika" && text(it) == "Lunch at noon?" } })
    assertEquals(1, AppSetting.getSettingInt(AppSetting.SettingKey.badge_count))
  }

  @Test
  fun bootStartsThePinnedServiceWhoseFirstCheckOffersTheFreeGift() {
    SettingValue.setTempValue(ToggleSetting.pinned_notification.key, "on")
    SettingValue.commitChanges()

    run.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
    service = deliverServiceStarts(run)
    val pinned = shadowOf(service!!.get()).lastForegroundNotification
    assertEquals(run.app.getString(R.string.notification_service_running), title(pinned))

    val gift = run.app.getString(R.string.free_gift)
    assertTrue(notifications(run).map(::title).toString(), waitFor(run) { notifications(run).any { title(it) == gift } })
  }
}
