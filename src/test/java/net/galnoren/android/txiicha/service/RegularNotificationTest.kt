package net.galnoren.android.txiicha.service

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.service.NotificationSteps.act
import net.galnoren.android.txiicha.service.NotificationSteps.deliverServiceStarts
import net.galnoren.android.txiicha.service.NotificationSteps.notifications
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
import org.robolectric.android.controller.ServiceController

/**
 * Regular notifications (J41): the service the main screen starts checks the columns whose
 * notification is enabled; a new tweet by a followed account gives the column's notification and
 * raises the launcher badge count (J47).
 */
@RunWith(RobolectricTestRunner::class)
class RegularNotificationTest {
  private val run = SignedInApp()
  private var service: ServiceController<NotificationService>? = null

  @After
  fun stop() {
    service?.destroy()
    run.stop()
  }

  @Test
  fun enabledHomeColumnNotifiesANewTweetAndCountsItOnTheBadge() {
    run.signIn()
    service = deliverServiceStarts(run)
    pickFromScreenMenu(run, run.main.getString(R.string.enable_this_notification))
    val home = ColumnData.findSyncedNonNotification(RealmManager.getRealm()).single()
    assertEquals("home", home.column_key)
    act(run, "1002-local-token", "1.1/statuses/update.json", "status=Lunch+at+noon%3F")
    // The column's interval passes.
    RealmManager.getRealm().executeTransaction { home.next_sync_time = 0L }

    assertTrue(notifications(run).map(::title).toString(),
      waitFor(run, 25) { notifications(run).any { title(it) == "Mika" && text(it) == "Lunch at noon?" } })
    assertEquals(1, AppSetting.getSettingInt(AppSetting.SettingKey.badge_count))
  }
}
