/*
 * Wraps a single Int in a Realm object so that lists of integers can be stored as a RealmList. The
 * helpers box each value into a new RealmInt, keeping the order.
 */
package net.galnoren.android.util.android.realm

import io.realm.RealmList
import io.realm.RealmObject

/**
 * RealmObject for Integer.
 */
open class RealmInt() : RealmObject() {

    var value: Int = 0

    constructor(value: Int) : this() {
        this.value = value
    }

    companion object {

        /**
         * A null list gives null rather than an empty RealmList, while an empty list gives an
         * empty one.
         */
        fun fromIntegerList(list: List<Int>?): RealmList<RealmInt>? {
            if (list == null) {
                return null
            }

            val realmList: RealmList<RealmInt> = RealmList()

            for (value: Int in list) {
                realmList.add(RealmInt(value))
            }

            return realmList
        }

        fun fromInts(vararg sources: Int): RealmList<RealmInt> {

            val realmList: RealmList<RealmInt> = RealmList()

            sources.forEach { realmList.add(RealmInt(it)) }

            return realmList
        }
    }
}
