/*
 * Transaction that sets the is_progress flag on the given ColumnDataUser inside a Realm write.
 */
package net.galnoren.android.txiicha.fragment

import io.realm.Realm

import net.galnoren.android.txiicha.realm.model.ColumnDataUser

class SetProgressTransaction(val user: ColumnDataUser) : Realm.Transaction {

    override fun execute(realm: Realm) {
        user.is_progress = true
    }
}
