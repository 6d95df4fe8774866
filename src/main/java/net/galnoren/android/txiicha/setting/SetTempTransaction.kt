/*
 * Stores a pending edit for one key in value_temp inside a Realm transaction.
 */
package net.galnoren.android.txiicha.setting

import io.realm.Realm
import net.galnoren.android.util.android.Logger

/**
 * SetTransaction用のクラスです。
 */
internal class SetTempTransaction(private val target: Realm, val key: String, val value: String) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val selected = SettingValue.findByKey(target, key)

        if (null != selected) {
            // Because this compares with value_current, setting a key back to its committed value
            // clears is_changed, and a missing key changes nothing.
            selected.is_changed = (selected.value_current != value)
            selected.value_temp = value
            Logger.logDebug("key: $key, value: $value")
        }
    }
}
