/*
 * Stores the state of one timeline column as a Realm object: who owns it, what it shows, its
 * scroll position, rate-limit values and when it should next sync. Each row's primary key joins
 * owner, user, column key, numeric argument and string argument with ':', so buildKey and parseKey
 * must use the same five-part layout. The companion builds and parses keys, finds rows by key,
 * updates the scroll position either directly or in an async transaction, works out the next sync
 * time from the Screen's TTL values, and deletes search columns that are no longer needed.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column.Screen
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity
import java.util.Date

/**
 * time_id defaults to the current epoch milliseconds modulo Int.MAX_VALUE so that it fits in an
 * Int; next_sync_time starts at -1 until a sync time is set.
 */
open class ColumnData(@PrimaryKey var key: String = TextUtil.empty,
                      var updated_at: String = TextUtil.empty,

                      @Index var owner_id: Long = 0,
                      @Index var user_id: Long = 0,

                      @Index var column_key: String = TextUtil.empty,
                      @Index var arg_id: Long = 0,
                      @Index var arg_str: String = TextUtil.empty,
                      var user: TwitterUser? = null,
                      var column: Column? = null,

                      var position: Int = 0,
                      var y: Int = 0,

                      var x_rate_limit_remaining: Int? = null,
                      var x_rate_limit_reset: Long? = null,

                      var tweet_data: TweetData? = null,

                      var time_id: Int = (Date().time % Int.MAX_VALUE).toInt(),
                      @Index var is_sync_enabled: Boolean = false,
                      @Index var next_sync_time: Long = -1L,
                      var query: String = TextUtil.empty,
                      var query_options: String = TextUtil.empty
) : RealmObject() {

  /**
   * The key is built from all five identity parts, and updated_at is stamped with the current
   * time.
   */
  constructor(owner_id: Long, user_id: Long, column_key: String, arg_id: Long, arg_str: String, user: TwitterUser, column: Column) : this(
          key = buildKey(owner_id, user_id, column_key, arg_id, arg_str),
          updated_at = TimeUtils.now(),

          owner_id = owner_id,
          user_id = user_id,

          column_key = column_key,
          arg_id = arg_id,
          arg_str = arg_str,
          user = user,
          column = column
  )

  /**
   * arg_id and arg_str keep their defaults of 0 and empty, so the key ends in ":0:", for example
   * "1:1:home:0:".
   */
  constructor(owner_id: Long, user_id: Long, column_key: String, user: TwitterUser, column: Column) : this(
          key = buildKey(owner_id, user_id, column_key),
          updated_at = TimeUtils.now(),

          owner_id = owner_id,
          user_id = user_id,

          column_key = column_key,
          user = user,
          column = column
  )

  /**
   * Realm queries use these constants' names as field names through .name.
   */
  enum class ColumnDataField {
    key, updated_at,
    owner_id, user_id,
    column_key, arg_id, arg_str, user, column,
    position_status_id, position_y,

    x_rate_limit_remaining, x_rate_limit_reset,

    tweet_data,

    is_sync_enabled, next_sync_time
  }

  companion object {
    /**
     * Example: buildKey(10, 20, "search", 0, "cats") returns "10:20:search:0:cats".
     */
    fun buildKey(owner_id: Long, user_id: Long, column_key: String, arg_id: Long = 0, arg_str: String = TextUtil.empty): String {
      return "$owner_id:$user_id:$column_key:$arg_id:$arg_str"
    }

    /**
     * Returns an unmanaged object with only the key and identity fields set, and null for an empty
     * key.
     */
    fun parseKey(columnDataKey: String): ColumnData? {
      if (TextUtil.empty == columnDataKey) return null

      val data = ColumnData()
      try {
        // "10:20:search:0:cats" splits into five parts; with fewer parts the indexing below throws
        // and the catch returns null.
        val list = columnDataKey.split(':')
        data.key = columnDataKey
        // A part that is not a number throws NumberFormatException here, which the catch reports
        // before returning null.
        data.owner_id = list[0].toLong()
        data.user_id = list[1].toLong()
        data.column_key = list[2]
        data.arg_id = list[3].toLong()
        data.arg_str = list[4]
      } catch (e: Exception) {
        CrashReporter.report(e)
        return null
      }
      return data
    }

    fun existsByKey(key: String): Boolean {
      // Opens its own Realm instance and closes it through use once the count is done.
      RealmManager.openRealm().use { realm ->
        return 0L < realm.where(ColumnData::class.java)
                .equalTo(ColumnDataField.key.name, key)
                .count()
      }
    }

    fun findByKey(key: String): ColumnData? {
      // findFirst gives null when no row has this key.
      RealmManager.openRealm().use { realm ->
        return realm.where(ColumnData::class.java)
                .equalTo(ColumnDataField.key.name, key)
                .findFirst()
      }
    }

    /**
     * Rebuilds the key from the ids and the Screen's name, so a match needs the same five values
     * that were used when the row was created.
     */
    fun findInRealm(realm: Realm, owner_id: Long, user_id: Long, column_key: Screen, arg_id: Long = 0, arg_str: String = TextUtil.empty): ColumnData? {
      return realm.where(ColumnData::class.java)
              .equalTo(ColumnDataField.key.name, ColumnData.buildKey(owner_id, user_id, column_key.name, arg_id, arg_str))
              .findFirst()
    }

    fun findByIds(owner_id: Long, user_id: Long, column_key: Screen, arg_id: Long = 0, arg_str: String = TextUtil.empty): ColumnData? {
      // Uses the shared RealmManager.realm instead of opening a new instance.
      return findInRealm(RealmManager.realm, owner_id, user_id, column_key, arg_id, arg_str)
    }

    /**
     * Sets fields on obj directly, so a managed object must be inside a write transaction; a null
     * y keeps the stored y.
     */
    fun updatePosition(obj: ColumnData, position: Int, y: Int? = null) {
      Logger.logDebug("position: ${obj.position}, y: ${obj.y}, newPosition: $position, newY: $y")
      obj.updated_at = TimeUtils.now()
      obj.position = position
      y?.let {
        obj.y = it
      }
    }

    fun updatePositionAsync(key: String?, position: Int, y: Int, listener: TweetListActions?) {
      key?.let {
        // A null key does nothing. The row is looked up again inside the transaction; on failure
        // the error is logged, and if the listener is a BaseActivity a persistent snackbar is
        // shown.
        RealmManager.realm.executeTransactionAsync(
                Realm.Transaction { realm ->
                  val data = findByKey(it)
                  data?.let {
                    updatePosition(it, position, y)
                  }
                },
                Realm.Transaction.OnSuccess { Logger.logDebug("position updated. position: $position, y: $y") },
                Realm.Transaction.OnError { exception ->
                  Logger.logException("ERROR: position updated.", exception)
                  (listener as? BaseActivity)?.showPersistentSnackbar("RealmError occurred. Please restart app.")
                }
        )
      }
    }

    fun touchUpdatedAt(columnData: ColumnData) {
      columnData.updated_at = TimeUtils.now()
    }

    fun hasNotificationSync(id: Long): Boolean {
      // Matches only the user's own notifications column, where owner_id and user_id both equal
      // id, and only when sync is enabled.
      return 0L < RealmManager.realm.where(ColumnData::class.java)
              .equalTo(ColumnDataField.owner_id.name, id)
              .equalTo(ColumnDataField.user_id.name, id)
              .equalTo(ColumnDataField.column_key.name, Column.Screen.notifications.name)
              .equalTo(ColumnDataField.is_sync_enabled.name, true)
              .count()
    }

    fun findSyncedNonNotification(realm: Realm): RealmResults<ColumnData> {
      // Every sync-enabled column except notifications columns.
      return realm.where(ColumnData::class.java)
              .notEqualTo(ColumnDataField.column_key.name, Column.Screen.notifications.name)
              .equalTo(ColumnDataField.is_sync_enabled.name, true)
              .findAll()
    }

    fun getSyncInterval(owner_id: Long, user_id: Long, columnKeyStr: String): Long {
      val c = Screen.parser.parse(columnKeyStr)

      // The user's own columns (owner equals user) use ttlShortValue; everyone else's columns use
      // ttlLongValue.
      return (if (owner_id == user_id) c.ttlShortValue else c.ttlLongValue)
    }

    /**
     * The sync interval in seconds.
     */
    fun syncIntervalOf(columnData: ColumnData): Long {
      return getSyncInterval(columnData.owner_id, columnData.user_id, columnData.column_key)
    }

    // Intervals under a minute fall back to 900 seconds
    fun calcNextSyncTime(interval: Long): Long {
      // Gives epoch milliseconds. Example: interval 30 falls below 60, so the result is now +
      // 900,000 ms; interval 120 gives now + 120,000 ms.
      return Date().time + (if (60 > interval) 900L else interval) * 1000
    }

    fun nextSyncTimeOf(columnData: ColumnData): Long {
      return calcNextSyncTime(syncIntervalOf(columnData))
    }

    /**
     * Keeps the last opened column from AppSetting and every search column a MenuData entry points
     * to; deleteAllFromRealm needs the caller to be in a write transaction.
     */
    fun cleanupSearchColumns(realm: Realm) {
      val list = mutableListOf<String>()
      AppSetting.getSettingValue(AppSetting.SettingKey.last_column_data).let {
        list.add(it)
        Logger.logInfo("exclude search column data on startUp: $it")
      }

      realm.where(MenuData::class.java)
              .equalTo("${MenuData.MenuDataField.column_data.name}.${ColumnDataField.column_key.name}", Screen.search.name)
              .findAll()
              .forEach {
                // The query matched on column_data's column_key, so every result has a column_data
                // to read.
                val key = it.column_data!!.key
                list.add(key)
                Logger.logInfo("exclude column data on menu: $key")
              }
      // Unsynced search columns whose key is not in the excluded list
      val realmResults = realm.where(ColumnData::class.java)
              .equalTo(ColumnDataField.column_key.name, Screen.search.name)
              .equalTo(ColumnDataField.is_sync_enabled.name, false)
              .not()
              .`in`(ColumnDataField.key.name, list.toTypedArray())
              .findAll()
      realmResults.forEach {
        Logger.logInfo("removing search column data: ${it.key}")
      }
      // Deletes only search rows with sync disabled whose key is not in the kept list.
      realmResults.deleteAllFromRealm()
    }

  }
}
