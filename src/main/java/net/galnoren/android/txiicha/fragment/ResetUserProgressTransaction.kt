/*
 * Transaction that looks up the adapter's ColumnDataUser at a position and clears its is_progress
 * flag only when it is set.
 */
package net.galnoren.android.txiicha.fragment

import io.realm.Realm

import net.galnoren.android.txiicha.adapter.UserAdapter

class ResetUserProgressTransaction(val adapter: UserAdapter,
        val position: Int) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val user = adapter.getColumnDataUser(position)
        if (user.is_progress) {
            user.is_progress = false
        }
    }
}
