/*
 * Keeps app-wide settings in Realm as string key/value rows, one row per SettingKey name, with
 * typed readers and writers layered over them. Every read opens its own Realm, finds the row whose
 * key equals the enum name and closes the Realm before returning. Writes come in three forms:
 * setSettingValue joins a transaction the caller already holds, writeSettingValue runs its own
 * synchronous transaction, and writeSettingValueAsync hands the insert to Realm's background
 * transaction. Time-limit settings (trial, wait, ads) hold epoch milliseconds as decimal text and
 * are compared with the current time whenever they are checked.
 */
package net.galnoren.android.txiicha.realm.model

import android.content.Context

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Calendar
import java.util.Date

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.crash.CrashReporter

open class AppSetting  constructor() : RealmObject() {
    @PrimaryKey
    var key : String = TextUtil.empty

    var value : String = TextUtil.empty

    constructor(key: String, value: String) : this() {
        this.key = key
        this.value = value
    }

    /**
     * These names are passed to Realm queries as field names, so they must match the property
     * names above.
     */
    enum class Key {
        key,value
    }

    /**
     * The enum name itself is the stored key, so renaming an entry leaves its old row unreachable.
     */
    enum class SettingKey {
        agreement_updated_at
        , column_updated_at
        , menu_bar_updated_at
        , setting_value_updated_at
        , last_tutorial_at
        , last_column_data
        , info_last_modified
        , is_thanks_opened
        , theme
        , badge_count
        , plus_free_trial
        , wait_for_free_next
        , wait_for_free_notified
        , plus_free_trial_tweet_id
        , ads_banner_trial
        , ads_rectangle_trial
        , plus_free_trial_notified
        , font_name
    }

    companion object {
        /**
         * Returns an empty string when no row exists; the Realm is closed by use before the value
         * leaves the method.
         */
        fun getSettingValue(key : SettingKey) : String {
            RealmManager.openRealm().use {
                val setting = it.where(AppSetting::class.java)
                        .equalTo(Key.key.name, key.name).findFirst() ?: return ""
                return setting.value
            }
        }

        /**
         * Opens no transaction of its own, so r must already be in a write transaction, as Realm
         * requires for insertOrUpdate.
         */
        fun setSettingValue(r : Realm, key : SettingKey, value : String) {
            r.insertOrUpdate(AppSetting(key.name , value))
        }

        /**
         * realmトランザクション
         */
        fun writeSettingValue(key: SettingKey, value: String) {
            // insertOrUpdate replaces any row with the same primary key, so writing a key twice
            // keeps only the latest value.
            RealmManager.openRealm().use{ realm ->
                realm.executeTransaction {
                    val setting = AppSetting(key.name , value)
                    realm.insertOrUpdate(setting)

                    Logger.logDebug("key: ${key.name}, value: $value")
                }
            }
        }

        /**
         * realmトランザクション / 非同期処理
         */
        fun writeSettingValueAsync(key: SettingKey, value: String ) {
            RealmManager.openRealm().use {

                // The write runs on a Realm background thread; the second lambda logs on success
                // and the third logs the error message on failure.
                it.executeTransactionAsync(
                        { _r ->
                            _r.insertOrUpdate(AppSetting(key.name, value))
                        },
                        {
                            Logger.logDebug("key: ${key.name}, value: $value")
                        },
                        { error ->
                            //エラーログ
                            Logger.logError("key: ${key.name}, value: $value, error: ${error.message}")
                        }
                )
            }
        }

        /**
         * A missing row and unparseable text both give defaultValue; for example, a stored "abc"
         * makes toInt throw, the exception is reported, and defaultValue is returned.
         */
        fun getSettingInt(key: SettingKey, defaultValue : Int = 0 ) : Int {
            val value = getSettingValue(key)
            return when(TextUtil.isNotEmpty(value)) {
                true -> {
                    try {
                        value.toInt()
                    } catch(e : Exception) {
                        CrashReporter.report(e)
                        defaultValue
                    }
                }
                false -> defaultValue
            }
        }

        /**
         * Gives null both when the row is missing and when the text is not a whole number.
         */
        fun getSettingLong(key: SettingKey) =
                getSettingValue(key).toLongOrNull()

        fun getSettingBoolean(key : SettingKey, defaultValue: Boolean) : Boolean {
            val value = getSettingValue(key)
            return when(TextUtil.isNotEmpty(value)) {
                true -> {
                    try {
                        value.toBoolean()
                    } catch(e : Exception) {
                        CrashReporter.report(e)
                        defaultValue
                    }
                }
                false -> defaultValue
            }
        }

        /**
         * Like setSettingValue, this must run inside the caller's write transaction.
         */
        fun setSettingBoolean(r : Realm, key: SettingKey, value : Boolean) {
            setSettingValue(r, key, value.toString())
        }

        fun setSettingInt(key: SettingKey, value: Int) {
            writeSettingValue(key , value.toString())
        }

        fun setSettingIntAsync(key: SettingKey, value: Int) {
            writeSettingValueAsync(key, value.toString())
        }

        fun setSettingBooleanAsync(key: SettingKey, value: Boolean) {
            writeSettingValueAsync(key , value.toString())
        }

        //最終選択されているカラム (null when the stored key does not parse)
        fun getLastColumnData() : ColumnData? {
            val s = getSettingValue(AppSetting.SettingKey.last_column_data)
            return ColumnData.parseKey(s)
        }

        fun setLastColumnData(columnDataKey : String) {
            writeSettingValueAsync(SettingKey.last_column_data, columnDataKey)
        }

        //加入有効期限
        fun getExpirationLeftText(context : Context) : String {
            val trialLimit = getPlusFreeTrial()
            return getRemainingTimeText(context, R.string.expiration_left , trialLimit , Date().time)
        }

        /**
         * Truncates to whole minutes and then splits them into hours and leftover minutes. For
         * example, a gap of 5,430,000 ms is 5430 s, then 90 min, giving hours 1 and minutes 30 for
         * the format string.
         */
        fun getRemainingTimeText(context: Context, stringResId : Int, limitTime: Long, nowTime: Long ) : String {
            val remaining = (limitTime - nowTime) / 1000
            val remainingMinute = remaining / 60
            val hours = remainingMinute / 60
            val minutes = remainingMinute % 60
            return context.getString(stringResId ,hours, minutes)
        }

        //Plusフリートライアル有効期限
        fun setPlusFreeTrial(timeMilliSeconds: Long, TweetId : Long? ) {
            writeSettingValue(SettingKey.plus_free_trial, timeMilliSeconds.toString())
            writeSettingValue(SettingKey.plus_free_trial_tweet_id, TweetId.toString())
            // Clears the notified flag so that the new trial limit can be announced again; this
            // write is asynchronous, unlike the two before it.
            setSettingBooleanAsync(SettingKey.plus_free_trial_notified, false)
            Logger.logInfo("set plus_free_trial: $timeMilliSeconds, plus_free_trial_tweet_id: $TweetId")
        }

        /**
         * A missing or non-numeric value counts as 0, so the trial reads as already expired.
         */
        fun getPlusFreeTrial() : Long
                = getSettingValue(AppSetting.SettingKey.plus_free_trial).toLongOrNull() ?: 0L

        //Plusフリートライアルがまだ有効かチェック
        fun isPlusFreeTrialEnabled() : Boolean {
            val trialLimit = getPlusFreeTrial()
            val nowTime = Date().time
            // apply only logs the result and returns the same Boolean.
            return (trialLimit > nowTime).apply {
                Logger.logDebug("isEnabled: $this, nowTime: $nowTime, trialLimit: $trialLimit")
            }
        }

        //フリー利用制限
        fun setWaitForFreeNext(timeMilliSeconds: Long) {
            // The release time is stored synchronously, and the notified flag is then reset
            // asynchronously.
            writeSettingValue(SettingKey.wait_for_free_next, timeMilliSeconds.toString())
            setSettingBooleanAsync(SettingKey.wait_for_free_notified, false)
        }

        fun getWaitForFreeNext() : Long
                = getSettingValue(AppSetting.SettingKey.wait_for_free_next).toLongOrNull() ?: 0L

        /**
         * The opposite direction of the trial checks: true once the stored release time has
         * passed, so an unset value (0) is true right away.
         */
        fun isWaitForFreeEnabled() : Boolean {
            val releaseTime = getWaitForFreeNext()
            val nowTime = Date().time
            return (releaseTime < nowTime).apply {
                Logger.logDebug("isEnabled: $this, nowTime: $nowTime, trialLimit: $releaseTime")
            }
        }

        fun getAdsBannerTrial() : Long {
            //未設定の場合は有効期限を設定する
            val value = getSettingValue(AppSetting.SettingKey.ads_banner_trial)
            // The first call, with nothing stored, writes both ads limits and returns the new
            // banner limit.
            return if (value.isNullOrEmpty()) setAdsBannerTrial() else value.toLong()
        }

        fun setAdsBannerTrial() : Long {
            // Both limits come from TimeUtils.getCalendar with DAY_OF_MONTH, using 3 for the
            // banner and 10 for the rectangle; each is written in its own synchronous transaction.
            val _trialLimit = TimeUtils.getCalendar(Calendar.DAY_OF_MONTH , 3)
            val _rectangleTrialLimit = TimeUtils.getCalendar(Calendar.DAY_OF_MONTH , 10)
            writeSettingValue(SettingKey.ads_banner_trial, _trialLimit.timeInMillis.toString())
            writeSettingValue(SettingKey.ads_rectangle_trial, _rectangleTrialLimit.timeInMillis.toString())
            Logger.logInfo("set ads_banner_trial, ads_rectangle_trial: ${_trialLimit.timeInMillis}")
            return _trialLimit.timeInMillis
        }

        //アドバナー制限
        fun isAdsBannerEnabled() : Boolean {
            val trialLimit = getAdsBannerTrial()
            val nowTime = Date().time
            return (trialLimit > nowTime).apply {
                Logger.logDebug("isEnabled: $this, nowTime: $nowTime, trialLimit: $trialLimit")
            }
        }

        /**
         * In this file the rectangle limit is written only by setAdsBannerTrial, so it reads 0
         * until getAdsBannerTrial or setAdsBannerTrial has run.
         */
        fun getAdsRectangleTrial() : Long
                = getSettingValue(AppSetting.SettingKey.ads_rectangle_trial).toLongOrNull() ?: 0L

        /**
         * With the limit unset (0), this returns false.
         */
        fun isAdsRectangleEnabled() : Boolean {
            val trialLimit = getAdsRectangleTrial()
            val nowTime = Date().time
            return (trialLimit > nowTime).apply {
                Logger.logDebug("isEnabled: $this, nowTime: $nowTime, trialLimit: $trialLimit")
            }
        }
    }
}
