/*
 * Relays a column-add broadcast to a listener, passing the column data key and the added count
 * read from the intent extras.
 */
package net.galnoren.android.txiicha.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.util.android.Logger

class ColumnAddReceiver(private val listener: ColumnAddListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.logDebug("Broadcast received.")

        // A null intent is ignored and the listener is not called.
        intent?.let {
            val dataKey = it.getStringExtra(AppConstants.ColumnExtraKey.column_data_key.name)
            // If the add_count extra is missing, the count is 0.
            val addCount = it.getIntExtra(AppConstants.ColumnExtraKey.add_count.name, 0)
            Logger.logDebug("columnDataKey: $dataKey, addCount: $addCount")
            listener.onColumnAdded(dataKey, addCount)
        }
    }

    /**
     * Extras are keyed by the names of the AppConstants.ColumnExtraKey entries.
     */
    interface ColumnAddListener {
        fun onColumnAdded(columnDataKey: String, addCount: Int)
    }
}
