/*
 * Stores each settings-screen item as a Realm record keyed by key, holding a default, a committed
 * value and a pending (temp) value. Edits go through setTempValue into value_temp with is_changed
 * set. Then either commitChanges copies them into value_current or resetTempValues discards them,
 * and hasChanges reports whether any edit is pending. Reads go through getValue and getTempValue,
 * which fall back to value_default when billing state locks the item. Each helper opens its own
 * Realm and closes it with use.
 */
package net.galnoren.android.txiicha.setting

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.PlusBillingManager
import net.galnoren.android.util.TextUtil

/**
 * 設定画面の各項目の値を格納する RealmObject です。
 * 値が存在しないキーを指定した場合は例外となります。
 */
open class SettingValue(
        @PrimaryKey
        var key: String = TextUtil.empty,
        var updated_at: String = TextUtil.empty,
        var value_default: String = TextUtil.empty,
        var value_current: String = TextUtil.empty,
        var is_changed: Boolean = false,
        var value_temp: String = TextUtil.empty)
    : RealmObject() {

    /**
     * on / off を表す値です。
     */
    enum class ToggleState {
        on, off;

        /**
         * The match is exact and case-sensitive: only the string "on" gives true, while "off",
         * "ON" or any other text gives false.
         */
        companion object ToggleMatcher {
            fun matchesOn(value: String): Boolean {
                return ToggleState.on.name == value
            }
        }
    }

    /**
     * Entry names equal the field names, so name can be passed to Realm queries as the field to
     * filter on.
     */
    enum class Column {
        key, updated_at, value_default, value_current, is_changed, value_temp
    }

    /**
     * SettingValue の取得・更新を行います。
     */
    companion object {
        /**
         * Returns null when no record has this key, and the record it returns is tied to the given
         * realm.
         */
        fun findByKey(realm: Realm, key: String): SettingValue? {
            return realm.where(SettingValue::class.java)
                    .equalTo(Column.key.name, key).findFirst()
        }

        /**
         * key が見つからない場合は例外となります。
         * 利用できない項目の場合は value_default を返します。
         */
        fun getValue(context: Context, key: String): String {
            // The record is read inside use, before the realm closes, because a managed Realm
            // object cannot be read after its realm is closed.
            return RealmManager.openRealm().use { realm ->
                val value = findByKey(realm, key)!!
                // A key sold on its own follows its purchase or txiicha+. Otherwise a key that
                // needs a purchase follows txiicha+ (bought or on trial), and any other key always
                // gives value_current.
                if (PlusBillingManager.hasInAppPrice(PlusBillingManager.skuOf(key))) {
                    if (PlusBillingManager.isEnabled(context, key)) {
                        value.value_current
                    } else {
                        value.value_default
                    }
                } else {
                    if (PlusBillingManager.isPremiumFeature(key)) {
                        if (AppUtil.canUseFeature(context)) {
                            value.value_current
                        } else {
                            value.value_default
                        }
                    } else {
                        value.value_current
                    }
                }
            }
        }

        /**
         * key が見つからない場合は例外となります。
         * 利用できない項目の場合は value_default を返します。
         */
        fun getTempValue(context: Context, key: String): String {
            // The locking rules are the same as in getValue, but an unlocked item yields the
            // pending value_temp, so a screen can show edits that are not yet committed.
            return RealmManager.openRealm().use { realm ->
                val value = findByKey(realm, key)!!
                if (PlusBillingManager.hasInAppPrice(PlusBillingManager.skuOf(key))) {
                    if (PlusBillingManager.isEnabled(context, key)) {
                        value.value_temp
                    } else {
                        value.value_default
                    }
                } else {
                    if (PlusBillingManager.isPremiumFeature(key)) {
                        if (AppUtil.canUseFeature(context)) {
                            value.value_temp
                        } else {
                            value.value_default
                        }
                    } else {
                        value.value_temp
                    }
                }
            }
        }

        fun isCurrentOn(context: Context, key: String) : Boolean {
            // For example, a locked premium key whose stored value is "on" reads value_default, so
            // this returns true only if that default is "on".
            return ToggleState.matchesOn(SettingValue.getValue(context, key))
        }

        fun isTempOn(context: Context, key: String) : Boolean {
            return ToggleState.matchesOn(SettingValue.getTempValue(context, key))
        }

        /**
         * executeTransaction runs synchronously on this realm, so value_temp is written before use
         * closes it.
         */
        fun setTempValue(key: String, value: String) {
            RealmManager.openRealm().use { realm ->
                realm.executeTransaction(SetTempTransaction(realm, key, value))
            }
        }

        /**
         * 未確定の変更を取り消し、value_temp を value_current に戻します。
         */
        fun resetTempValues() {
            RealmManager.openRealm().use { realm ->
                realm.executeTransaction(ClearTempTransaction(realm))
            }
        }

        /**
         * 変更されたレコードが存在するかを返します。
         */
        fun hasChanges() : Boolean {
            // Counts only records whose is_changed is true, and returning from inside use still
            // closes the realm.
            RealmManager.openRealm().use { realm ->
                return 0 < realm.where(SettingValue::class.java)
                        .equalTo(Column.is_changed.name, true)
                        .count()
            }
        }

        /**
         * 変更されたレコードの value_temp を value_current に確定します。
         */
        fun commitChanges() : RealmResults<SettingValue> {
            // Only records with is_changed true are selected, so untouched items keep their
            // value_current.
            return RealmManager.openRealm().use { realm ->
                val results = realm.where(SettingValue::class.java)
                        .equalTo(Column.is_changed.name, true)
                        .findAll()
                // When nothing has changed, the empty results are returned early and no
                // transaction is opened.
                if (results.size == 0) {
                    return results
                }

                realm.executeTransaction(CommitTransaction(results))

                results
            }
        }
    }
}
