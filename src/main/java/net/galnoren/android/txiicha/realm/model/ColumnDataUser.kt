/*
 * Stores, in Realm, one row per user entry shown in a column, identified by a composite string key
 * built from a column data key, an id and the is_more flag. The companion functions build that
 * key, look rows up by it, list a column's rows in display order, count them, and add a row only
 * when its key is not yet stored. Lookups that take a Realm use the caller's instance, while
 * counting and insertion open their own Realm through RealmManager and close it with use.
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
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.util.AppDefaults
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.util.TextUtil

open class ColumnDataUser(
        @PrimaryKey open var key: String = TextUtil.empty,
        @Index open var owner_id: Long = 0, // 自分のuser_id
        @Index open var column_data_key: String = TextUtil.empty,
        @Index open var user_id: Long = 0, // 表示するユーザ情報のid
        @Index open var is_more: Boolean = false,
        @Index open var index: Long = 0,
        open var cursor: Long = 0,
        open var column_data: ColumnData? = null,
        open var user: TwitterUser? = null,
        open var is_progress: Boolean = false) : RealmObject() {

    companion object {

        /**
         * Joins the three parts with colons, e.g. ("home", 42, false) gives "home:42:false", so a
         * row can only be found again when the key is rebuilt from the same three parts.
         */
        fun createKey(column_data_id: String, id: Long, is_more: Boolean): String =
                "$column_data_id:$id:$is_more"

        fun findByKey(realm: Realm, key: String): ColumnDataUser? =
                realm.where(ColumnDataUser::class.java).equalTo(ColumnDataUserField.key.name, key).findFirst()

        /**
         * Returns live results bound to the passed Realm, sorted by index so callers get display
         * order; an empty result, not null, when nothing matches.
         */
        fun findAllByColumnDataKey(realm: Realm, column_data_key: String): RealmResults<ColumnDataUser> =
                realm.where(ColumnDataUser::class.java)
                        .equalTo(ColumnDataUserField.column_data_key.name, column_data_key)
                        .sort(ColumnDataUserField.index.name, Sort.ASCENDING)
                        .findAll()

        /**
         * The Realm is closed when use returns, which works here because only a plain count leaves
         * the block.
         */
        fun countByColumnDataKey(column_data_key: String): Long =
                RealmManager.openRealm().use {
                    it.where(ColumnDataUser::class.java)
                            .equalTo(ColumnDataUserField.column_data_key.name, column_data_key)
                            .count()
                }

        /**
         * Matches the built composite key against column_data_key rather than against key.
         */
        fun countByColumnDataId(column_data_id: String, id: Long, is_more: Boolean = false): Long =
                countByColumnDataKey(createKey(column_data_id, id, is_more))

        // 該当する行が無ければ追加する
        fun insertIfAbsent(context: Context, column_data_key: String, unused: Int) {
            // Nothing is written when shouldShowAds returns false.
            if (!BannerAdController.shouldShowAds(context)) return
            RealmManager.openRealm().use {
                val index = AppDefaults.index()
                val owner_id = AppDefaults.userId()
                val key = createKey(column_data_key, owner_id, false)
                // The count is taken before the transaction opens and decides whether the write
                // below happens.
                val count = it.where(ColumnDataUser::class.java)
                        .equalTo(ColumnDataUserField.key.name, key)
                        .count()
                it.executeTransaction { _ ->
                    val columnData = ColumnData.findByKey(column_data_key)
                    // Writes only when the column data exists and no row has this key, storing
                    // cursor -1 and no user.
                    if (columnData != null && 0L >= count) {
                        val columnDataUser = ColumnDataUser(key, 0L, column_data_key, owner_id, false, index, -1L, columnData, null)
                        it.insertOrUpdate(columnDataUser)
                    }
                }
            }
        }
    }

    /**
     * Builds the key from column_data_key, index and is_more, and leaves owner_id at 0.
     */
    constructor(
            column_data_key: String,
            user_id: Long,
            is_more: Boolean,
            index: Long,
            cursor: Long,
            column_data: ColumnData?,
            user: TwitterUser?,
            is_progress: Boolean = false) :
            this(ColumnDataUser.createKey(column_data_key, index, is_more), 0L, column_data_key, user_id, is_more, index, cursor, column_data, user, is_progress)

    /**
     * Entry names match the property names, so .name gives the Realm field name used in queries;
     * cursor has no entry.
     */
    enum class ColumnDataUserField {
        key,
        owner_id,
        column_data_key,
        index,
        user_id,
        is_more,
        column_data,
        user,
        is_progress,
    }
}
