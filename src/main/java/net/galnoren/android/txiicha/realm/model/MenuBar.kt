/*
 * Holds a menu bar entry in Realm, identified by a numeric id with three string fields. findById
 * queries the shared RealmManager.realm and returns null when no row has that id; MenuActiveData
 * uses it to fill its menu_bar.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil

open class MenuBar(
        @PrimaryKey open var id: Long = 0L,
        open var updated_at: String = TextUtil.empty,
        open var how_to_unlock: String = TextUtil.empty,
        open var is_replace: String = TextUtil.empty)
    : RealmObject() {

    companion object {
        fun findById(id: Long): MenuBar? = RealmManager.realm.where(MenuBar::class.java).equalTo(MenuBarField.id.name, id).findFirst()
    }

    enum class MenuBarField {
        id,
        updated_at,
        how_to_unlock,
        is_replace,
    }
}
