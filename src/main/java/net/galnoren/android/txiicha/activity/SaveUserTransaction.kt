/*
 * Realm transaction for the user's owner id: when at least two menu records match index 4, it
 * recreates the default menus, then it always repairs the active menu state and cleans up the
 * search columns.
 */
package net.galnoren.android.txiicha.activity

import io.realm.Realm
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.MenuData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser

/**
 * Updates the menus and columns of the given user.
 */
internal class SaveUserTransaction (val user: TwitterUser, val realm: Realm) : Realm.Transaction {

    override fun execute(r: Realm) {
        val userMenus = MenuData.findByOwnerAndIndex(user.owner_id.toLong(), 4L)
        if (2 <= userMenus.size) {
            RealmManager.createDefaultMenus(realm, user.owner_id.toLong(), user)
        }

        RealmManager.repairMenuActive(realm, user.owner_id.toLong(), user)
        ColumnData.cleanupSearchColumns(realm)
    }
}
