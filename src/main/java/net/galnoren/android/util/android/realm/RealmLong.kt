/*
 * Wraps one Long in a Realm object so that lists of longs can be kept in a RealmList.
 */
package net.galnoren.android.util.android.realm

import io.realm.RealmList
import io.realm.RealmObject

/**
 * RealmObject for Long.
 */
open class RealmLong() : RealmObject() {

    var value: Long = 0L

    constructor(value: Long) : this() {
        this.value = value
    }

    companion object {

        /**
         * Null in gives null out; otherwise each element becomes a new RealmLong, in the same
         * order.
         */
        fun fromLongList(list: List<Long>?): RealmList<RealmLong>? {
            if (list == null) {
                return null
            }

            val realmList: RealmList<RealmLong> = RealmList()

            for (value: Long in list) {
                realmList.add(RealmLong(value))
            }

            return realmList
        }
    }
}
