/*
 * Starts the notification service, choosing a foreground or plain start from the
 * pinned-notification setting and the SDK level. startNotificationServiceIfNeeded only forwards,
 * with forcedly defaulting to false.
 */
package net.galnoren.android.txiicha.service

import android.content.Context
import android.content.Intent
import android.os.Build
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.android.AppUtils

object NotificationServiceStarter {
    fun createServiceIntent(context: Context): Intent =
        Intent(context, NotificationService::class.java)

    fun startNotificationService(context: Context, forcedly: Boolean) {
        val pinned =
            SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.pinned_notification.name)
        when {
            // On Android O and later an unpinned service is started only when forcedly is false
            AppUtils.isSdkAtLeast(Build.VERSION_CODES.O) -> {
                // A pinned service always gets a foreground start; below O neither the setting nor
                // forcedly is read, and startService always runs.
                if (pinned) context.startForegroundService(createServiceIntent(context))
                else if (!forcedly) context.startService(createServiceIntent(context))
            }
            else -> context.startService(createServiceIntent(context))
        }
    }

    fun startNotificationServiceIfNeeded(context: Context, forcedly: Boolean = false) =
        startNotificationService(context, forcedly)
}
