/*
 * Builds activity PendingIntents and posts notifications through the system NotificationManager.
 */
package net.galnoren.android.util.android

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat

object NotificationUtils {
    fun createActivityPendingIntent(context: Context, intent: Intent, requestCode: Int): PendingIntent {
        // FLAG_UPDATE_CURRENT makes a later call with an equal intent and the same request code
        // update the extras of the existing PendingIntent.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun showNotification(context: Context, notificationBuilder: NotificationCompat.Builder, requestCode: Int) {
        // The request code doubles as the notification ID, so showing again with the same code
        // replaces the earlier notification.
        getNotificationManager(context).notify(requestCode, notificationBuilder.build())
    }
}
