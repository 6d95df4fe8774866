/*
 * Within a Realm transaction, copies value_temp into value_current for each record in the given
 * results, which the caller selects beforehand.
 */
package net.galnoren.android.txiicha.setting

import io.realm.Realm
import io.realm.RealmResults

/**
 * CommitTransaction 用のクラスです。
 */
internal class CommitTransaction(private val results: RealmResults<SettingValue>) : Realm.Transaction {

    override fun execute(realm: Realm) {
        results.forEach { record ->
            record.value_current = record.value_temp
        }
    }
}
