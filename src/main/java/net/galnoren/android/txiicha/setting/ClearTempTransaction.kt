/*
 * Discards pending edits: inside a Realm transaction, every SettingValue record has value_temp
 * copied back from value_current and its is_changed flag cleared.
 */
package net.galnoren.android.txiicha.setting

import io.realm.Realm
import net.galnoren.android.util.android.Logger

/**
 * ClearTransaction 用のクラスです。すべてのレコードの未確定の変更を取り消します。
 */
internal class ClearTempTransaction(private val target: Realm) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val selected = target.where(SettingValue::class.java).findAll()

        selected.forEach { record ->
            record.is_changed = false
            record.value_temp = record.value_current
        }

        Logger.logDebug("done.")
    }
}
