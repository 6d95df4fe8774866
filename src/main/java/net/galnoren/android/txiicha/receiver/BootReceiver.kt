/*
 * Starts the notification service after the device boots or after this app's own package is
 * replaced, then logs a warning.
 */
package net.galnoren.android.txiicha.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.galnoren.android.txiicha.service.NotificationServiceStarter
import net.galnoren.android.util.android.Logger

@Suppress("unused")
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if(intent == null) return
        // Each action check can set this flag on its own, and the service starts at most once per
        // broadcast.
        var isStarted = false

        // ブート時にサービスを起動
        if(Intent.ACTION_BOOT_COMPLETED == intent.action) {
            isStarted = true
        }

        // アプリ更新時にサービスを起動
        if(Intent.ACTION_PACKAGE_REPLACED == intent.action) {
            // 自アプリ更新時のみ
            val data = intent.dataString
            // The package-replaced data string is matched against this app's package name, so only
            // this app's own update restarts the service.
            if (data.contains(context.packageName)) {
                isStarted = true
            }
        }

        if(isStarted) {
            NotificationServiceStarter.startNotificationServiceIfNeeded(context, true)

            Logger.logWarning("services started on boot.")
        }
    }
}
