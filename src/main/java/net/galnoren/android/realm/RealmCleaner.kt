package net.galnoren.android.realm

import io.realm.Realm

/**
 * Removes the database of the default configuration, so that the next open starts empty. Called
 * when opening it failed, so no instance of it is open.
 */
object RealmCleaner {
    fun deleteDatabase(): Boolean {
        return Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) } ?: false
    }
}
