/*
 * Stores Realm rows that link a column's data to a stream notification. Each row is keyed by the
 * two keys joined with a colon and is indexed for lookup by column and by time. The secondary
 * constructor derives the key and the time from a ColumnData and a StreamNotificationModel, and
 * findByColumnDataKey reads a column's rows newest first. insertIfAbsent opens its own Realm and,
 * in one transaction, adds a placeholder row built from ColumnController's default key and time,
 * then deletes the first row whose time equals ColumnController.defaultLastTime().
 */
package net.galnoren.android.txiicha.realm.model

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.util.TextUtil

open class ColumnDataNotification : RealmObject {

    /**
     * Composite key from createKey, so insertOrUpdate with the same column and notification pair
     * overwrites the row instead of adding a second one.
     */
    @PrimaryKey
    open var key: String = TextUtil.empty

    @Index
    open var column_data_key: String = TextUtil.empty

    @Index
    open var notification_key: String = TextUtil.empty

    /**
     * Sort field for findByColumnDataKey; the secondary constructor copies it from the
     * notification's updated_time.
     */
    @Index
    open var notification_time: Long = 0

    open var column_data: ColumnData? = null
    open var streamNotificationModel: StreamNotificationModel? = null

    /**
     * Every parameter has a default, and @JvmOverloads makes Kotlin also emit the no-argument
     * constructor that Realm needs.
     */
    @JvmOverloads constructor(
        key: String = TextUtil.empty,
        column_data_key: String = TextUtil.empty,
        notification_key: String = TextUtil.empty,
        notification_time: Long = 0,
        column_data: ColumnData? = null,
        notificationModel: StreamNotificationModel? = null
    ) : super() {
        this.key = key
        this.column_data_key = column_data_key
        this.notification_key = notification_key
        this.notification_time = notification_time
        this.column_data = column_data
        this.streamNotificationModel = notificationModel
    }

    /**
     * Derives every field from the two models, so callers cannot pass a key that disagrees with
     * column_data_key and notification_key.
     */
    constructor(column_data: ColumnData, streamNotificationModel: StreamNotificationModel
    ) : this(
        key = createKey(column_data.key, streamNotificationModel.key),
        column_data_key = column_data.key,
        notification_key = streamNotificationModel.key,
        notification_time = streamNotificationModel.updated_time,
        column_data = column_data,
        notificationModel = streamNotificationModel
    ) {
    }

    companion object {
        /**
         * For example, "c1" and "n9" give "c1:n9"; insertIfAbsent builds the same format to test
         * whether a row exists.
         */
        fun createKey(column_data_key: String, notification_key: String): String {
            return "$column_data_key:$notification_key"
        }

        /**
         * Returns live RealmResults bound to the caller's Realm, newest notification_time first,
         * and empty when the column has no rows.
         */
        fun findByColumnDataKey(realm: Realm, column_data_key: String): RealmResults<ColumnDataNotification> {
            return realm.where(ColumnDataNotification::class.java)
                .equalTo(ColumnDataNotificationField.column_data_key.name, column_data_key)
                .sort(ColumnDataNotificationField.notification_time.name, Sort.DESCENDING)
                .findAll()
        }

        fun insertIfAbsent(context: Context, column_data_key: String) {
            // Nothing is read or written unless BannerAdController.isConnected(context) returns
            // true.
            if (!BannerAdController.isConnected(context)) return
            // use closes the Realm on every exit, including the early return when the row already
            // exists.
            RealmManager.instance.openRealm().use { realm ->
                val key = createKey(column_data_key, ColumnController.defaultKey())
                val count = realm.where(ColumnDataNotification::class.java)
                    .equalTo(ColumnDataNotificationField.key.name, key).count()
                // A row already stored under this key stops the insert, so repeated calls add at
                // most one placeholder per column.
                if (0L < count) return

                // The insert and the delete run in one transaction, so they commit together or not
                // at all.
                realm.executeTransaction(object : Realm.Transaction {
                    override fun execute(transactionRealm: Realm) {
                        ColumnDataNotification(
                            key = key,
                            column_data_key = column_data_key,
                            notification_time = ColumnController.defaultTime()
                        ).run {
                            realm.insertOrUpdate(this)
                        }

                        // Deletes at most one row per call: the first whose notification_time
                        // equals ColumnController.defaultLastTime(), if any exists.
                        realm.where(ColumnDataNotification::class.java)
                            .equalTo(ColumnDataNotificationField.notification_time.name, ColumnController.defaultLastTime())
                            .findFirst()
                            ?.deleteFromRealm()
                    }
                })
            }
        }
    }

    /**
     * Entries are used as field-name strings in queries, so each must match a property name
     * exactly; renaming a property needs the same change here.
     */
    enum class ColumnDataNotificationField {
        key, column_data_key, notification_time
    }

}
