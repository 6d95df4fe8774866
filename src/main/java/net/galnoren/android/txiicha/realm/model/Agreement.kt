/*
 * Realm-stored record for one agreement item, keyed by id, holding its display order, update
 * stamp, string resource name and whether the user agreed; Column supplies field names.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import net.galnoren.android.util.TextUtil

open class Agreement() : RealmObject() {
    @PrimaryKey
    var id:Long = 0

    var order:Long = 0

    var updated_at : String = TextUtil.empty

    var string_res_id : String = TextUtil.empty

    var is_agreed : Boolean = false

    /**
     * Realm needs the no-argument primary constructor, so this secondary one only fills every
     * field at once.
     */
    constructor(id: Long, order: Long, updated_at: String, string_res_id: String, is_agreed: Boolean) : this() {
        this.id = id
        this.order = order
        this.updated_at = updated_at
        this.string_res_id = string_res_id
        this.is_agreed = is_agreed
    }

    enum class Column {
        id,order,updated_at,string_res_id,is_agreed
    }
}
