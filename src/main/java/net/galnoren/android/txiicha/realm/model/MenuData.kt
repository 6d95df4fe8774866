/*
 * Stores menu entries in Realm, each addressed by an owner id plus a primary and a secondary
 * index, with a string primary key built from those three numbers. One constructor takes a ready
 * key, the other derives it through makeKey. The lookup and count helpers query the shared
 * RealmManager.realm. The two delete helpers work on a realm passed in by the caller, which must
 * already be inside a write transaction.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil

open class MenuData : RealmObject {

    /**
     * When the key comes from makeKey, each owner and index triple maps to at most one row.
     */
    @PrimaryKey
    @Suppress("unused")
    var key: String = TextUtil.empty

    @Index
    var owner_id: Long = 0

    @Index
    var index_primary: Long = 0

    @Index
    var index_secondary: Long = 0

    @Suppress("unused")
    var column_data: ColumnData? = null

    @Suppress("unused")
    enum class MenuDataField {
        key,
        owner_id,
        index_primary,
        index_secondary,
        column_data
    }

    @Suppress("unused")
    constructor()

    /**
     * Stores the key as given, without checking it against the three numbers; the constructor
     * below derives it instead.
     */
    constructor(key: String, ownerId: Long, indexPrimary: Long, indexSecondary: Long, columnData: ColumnData?) {
        this.key = key
        this.owner_id = ownerId
        this.index_primary = indexPrimary
        this.index_secondary = indexSecondary
        this.column_data = columnData
    }

    constructor(ownerId: Long, indexPrimary: Long, indexSecondary: Long, columnData: ColumnData?) {
        this.key = MenuData.makeKey(ownerId, indexPrimary, indexSecondary)
        this.owner_id = ownerId
        this.index_primary = indexPrimary
        this.index_secondary = indexSecondary
        this.column_data = columnData
    }

    companion object {
        /**
         * Example: owner 7, primary 2 and secondary 0 give "7:2:0".
         */
        fun makeKey(ownerId: Long, indexPrimary: Long, indexSecondary: Long): String {
            return "$ownerId:$indexPrimary:$indexSecondary"
        }

        /**
         * Looks up by primary key and returns null when no row matches; a found row is a managed
         * object of RealmManager.realm.
         */
        fun findByKey(ownerId: Long, indexPrimary: Long, indexSecondary: Long): MenuData? {
            val realm = RealmManager.realm
            return realm.where(MenuData::class.java)
                    .equalTo(MenuDataField.key.name, makeKey(ownerId, indexPrimary, indexSecondary))
                    .findFirst()
        }

        /**
         * Rows come back sorted by index_secondary in ascending order. They are live Realm results
         * tied to RealmManager.realm, so later writes show up in them.
         */
        fun findByOwnerAndIndex(ownerId: Long, indexPrimary: Long): RealmResults<MenuData> {
            val realm = RealmManager.realm
            return realm.where(MenuData::class.java)
                    .equalTo(MenuDataField.owner_id.name, ownerId)
                    .equalTo(MenuDataField.index_primary.name, indexPrimary)
                    .sort(MenuDataField.index_secondary.name)
                    .findAll()
        }

        /**
         * Counts the same rows that findByOwnerAndIndex returns, without loading them.
         */
        fun countByOwnerAndIndex(ownerId: Long, indexPrimary: Long): Long {
            val realm = RealmManager.realm
            return realm.where(MenuData::class.java)
                    .equalTo(MenuDataField.owner_id.name, ownerId)
                    .equalTo(MenuDataField.index_primary.name, indexPrimary)
                    .count()
        }

        /**
         * Removes this owner's rows whose index_primary is at or below the value, so 2 drops slots
         * 0, 1 and 2. The caller must hold a write transaction on realm.
         */
        fun deleteUpToIndex(ownerId: Long, indexPrimary: Long, realm: Realm) {
            realm.where(MenuData::class.java)
                    .equalTo(MenuDataField.owner_id.name, ownerId)
                    .lessThanOrEqualTo(MenuDataField.index_primary.name, indexPrimary)
                    .findAll()
                    .deleteAllFromRealm()
        }

        /**
         * Removes every row of this owner whose index_primary is above the given value, so 4 keeps
         * slots 0 through 4. Needs an open write transaction on realm.
         */
        fun trimToMaxIndex(ownerId: Long, maxIndexPrimary: Long, realm: Realm) {
            realm.where(MenuData::class.java)
                    .equalTo(MenuDataField.owner_id.name, ownerId)
                    .greaterThan(MenuDataField.index_primary.name, maxIndexPrimary)
                    .findAll()
                    .deleteAllFromRealm()
        }
    }
}
