/*
 * Calls a listener when a broadcast arrives, but only if there is a current user who has a stored
 * notifications column.
 */
package net.galnoren.android.txiicha.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.util.android.Logger

class NotificationReceiver(private val listener: NotificationListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.logDebug("Broadcast received.")

        // The broadcast is dropped unless both the context and the intent are present.
        if(context == null || intent == null) return

        TwitterRealmHelper.getCurrentUser()?.let {
            // The lookup uses the current user's owner id and user id with the notifications
            // screen, and if nothing matches, the listener is not called.
            val data = ColumnData.findByIds(it.owner_id, it.user_id, Column.Screen.notifications)
            data?.let { colData ->
                Logger.logDebug("position: ${colData.position}")
                listener.onNotification()
            }
        }
    }

    interface NotificationListener {
        fun onNotification()
    }
}
