/*
 * Forwards every received broadcast to a listener without reading the context or intent, so only
 * the registration decides which broadcasts arrive.
 */
package net.galnoren.android.txiicha.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.galnoren.android.util.android.Logger

class ObservableReceiver(private val observer: ActionListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.logDebug("Broadcast received.")
        observer.onAction()
    }

    interface ActionListener {
        fun onAction()
    }
}
