/*
 * Records, in Realm, which ColumnData is active at a given menu position for a given owner. The
 * primary key is "owner_id:index_primary", so each owner and position pair maps to one row. All
 * lookups run on the shared RealmManager.realm rather than a Realm passed in by the caller. The
 * secondary constructor builds the key and also looks up the MenuBar whose id equals
 * index_primary, so it reads that shared Realm while the object is being made.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil

open class MenuActiveData(
        @PrimaryKey open var key: String = TextUtil.empty,
        @Index open var owner_id: Long = 0L,
        @Index open var index_primary: Long = 0L,
        open var menu_bar: MenuBar? = null,
        open var column_data: ColumnData? = null)
    : RealmObject() {

    companion object {

        fun createKey(owner_id: Long, index_primary: Long): String =
                "$owner_id:$index_primary"

        fun findByCompositeKey(owner_id: Long, index_primary: Long): MenuActiveData? =
                RealmManager.realm.where(MenuActiveData::class.java)
                        .equalTo(MenuActiveDataField.key.name, createKey(owner_id, index_primary))
                        .findFirst()

        /**
         * Uses the default ascending sort on index_primary, giving menu positions in order.
         */
        fun findAllByOwnerId(owner_id: Long): RealmResults<MenuActiveData> =
                RealmManager.realm
                        .where(MenuActiveData::class.java)
                        .equalTo(MenuActiveDataField.owner_id.name, owner_id)
                        .sort(MenuActiveDataField.index_primary.name)
                        .findAll()

    }

    constructor(
            owner_id: Long,
            index_primary: Long,
            column_data: ColumnData?) :
            this(createKey(owner_id, index_primary),
                    owner_id,
                    index_primary,
                    MenuBar.findById(index_primary),
                    column_data)

    /**
     * Lists just the fields queried by name above.
     */
    enum class MenuActiveDataField {
        key,
        owner_id,
        index_primary,
    }
}
