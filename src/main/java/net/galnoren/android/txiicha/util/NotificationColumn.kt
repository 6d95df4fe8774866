/*
 * Drives a notification column: createAdapter binds a NotificationAdapter to the stored
 * ColumnDataNotification rows for columnDataKey. reload and notifyColumnChanged insert the
 * notification record if it is absent, trim the stored rows, and then ask the listener on the UI
 * thread to redraw from scratch. Trimming opens and closes its own Realm instance instead of using
 * the column's realm field, and it deletes rows by key through a Realm.Transaction.
 */
package net.galnoren.android.txiicha.util

import android.app.Activity
import android.content.Context
import io.realm.Realm
import kotlin.math.max
import net.galnoren.android.txiicha.adapter.NotificationAdapter
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnDataNotification
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.Logger

class NotificationColumn(context: Context, realm: Realm, ownerId: Long,
        accountId: Long, columnId: String, host: TweetListActions?,
        listener: ColumnController.ColumnListener?,
        tweetActionListener: TweetActionListener?) :
        ColumnController(context, realm, ownerId, accountId, columnId, 0L,
                TextUtil.empty, host, listener, tweetActionListener) {

    private var _adapter: NotificationAdapter? = null
    val adapter: NotificationAdapter?
        get() = _adapter

    fun createAdapter(): NotificationAdapter? {

        _adapter = NotificationAdapter(context, ColumnDataNotification.findByColumnDataKey(realm, columnDataKey),
                owner, host, this)

        return _adapter
    }

    fun reload() {

        insertColumnData()
        notifyColumnChanged()
    }

    /**
     * The UI update is skipped when host is not an Activity, because runOnUiThread is reached only
     * through the cast. Insertion and trimming still run first either way.
     */
    fun notifyColumnChanged(id: Long? = null, position: Int = -1) {

        ColumnDataNotification.insertIfAbsent(context, columnDataKey)
        trimNotifications()

        (host as? Activity)?.runOnUiThread {
            listener?.showData(
                    firstId = id,
                    position = position,
                    clear = true,
                    count = AppConstants.SwipeState.undefined.code)
        }
    }

    // Deletes the oldest notifications beyond maxCount, at most batchSize at a time
    fun trimNotifications(maxCount: Int = 2000, batchSize: Int = 2000) {

        RealmManager.openRealm().use { realm ->
            val notifications = ColumnDataNotification.findByColumnDataKey(realm, columnDataKey)
            Logger.logDebug("maxCount: $maxCount, notificationCount: ${notifications.size}")
            // A count equal to maxCount is within the limit, so nothing is deleted.
            if (maxCount >= notifications.size) return

            // Worked example with the defaults: 2500 rows gives max(2000, 500) = 2000, which
            // deletes indices 2000..2499. 5000 rows gives max(2000, 3000) = 3000, which deletes
            // 2000 rows and leaves 3000, so one call can leave the count above maxCount until
            // later calls trim again.
            val startIndex = max(maxCount, notifications.size - batchSize)
            // Null entries are skipped, and only the key strings are passed on, to be matched in
            // one query inside the transaction.
            val keys = (startIndex until notifications.size).mapNotNull { notifications[it] }.map { it.key }.toTypedArray()
            realm.executeTransaction(DeleteNotificationsTransaction(realm, keys))
        }
    }

    /**
     * The query uses the realm captured at construction. trimNotifications passes the same
     * instance that runs executeTransaction, so the delete happens inside that transaction.
     */
    private class DeleteNotificationsTransaction(val realm: Realm, val keys: Array<String>) : Realm.Transaction {
        override fun execute(realm: Realm) {
            this.realm.where(ColumnDataNotification::class.java)
                    .`in`(ColumnDataNotification.ColumnDataNotificationField.key.name, keys)
                    .findAll()
                    .deleteAllFromRealm()
            Logger.logDebug("Target ColumnDataNotifications deleted.")
        }
    }
}
