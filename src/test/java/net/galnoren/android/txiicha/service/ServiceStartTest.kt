package net.galnoren.android.txiicha.service

import android.content.Intent
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.service.NotificationSteps.deliverServiceStarts
import net.galnoren.android.txiicha.service.NotificationSteps.notifications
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

/**
 * With the pinned notification on, the boot broadcast (J43) starts the notification service in the
 * foreground with its pinned notification (J42); its first column check offers the free gift (J45).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceStartTest {
  private val run = SignedInApp()
  private var service: ServiceController<NotificationService>? = null

  @After
  fun stop() {
    service?.destroy()
    run.stop()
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
