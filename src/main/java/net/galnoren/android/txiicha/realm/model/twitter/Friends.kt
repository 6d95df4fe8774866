/*
 * Persists friend pairs in Realm keyed by buildKey's owner:user string, which the secondary
 * constructor and the lookups share. findByIds and exists rebuild the key for one pair against the
 * shared RealmManager.realm, while findByOwner filters the indexed owner_id in whatever realm the
 * caller passes.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil

open class Friends(
    @PrimaryKey
    var key: String = TextUtil.empty,

    @Index
    var owner_id: Long = 0,

    @Index
    var user_id: Long = 0
) : RealmObject() {

    enum class Column {
        key,
        owner_id,
        user_id
    }

    constructor(ownerId:Long, userId:Long)
            : this(buildKey(ownerId, userId), ownerId, userId)

    companion object {
        // Owner 12 and user 345 give "12:345".
        fun buildKey(owner:Long, user:Long) = "$owner:$user"

        fun findByOwner(ownerId:Long, realm:Realm): RealmResults<Friends> {
            return realm.where(Friends::class.java)
                .equalTo(Column.owner_id.name, ownerId)
                .findAll()
        }

        // Always queries RealmManager.realm and returns null when no row has the key.
        fun findByIds(ownerId:Long, userId:Long): Friends? {
            val key = buildKey(ownerId, userId)
            return RealmManager.realm.where(Friends::class.java)
                .equalTo(Column.key.name, key)
                .findFirst()
        }

        fun exists(ownerId:Long, userId:Long): Boolean {
            val key = buildKey(ownerId, userId)
            val result = RealmManager.realm.where(Friends::class.java)
                .equalTo(Column.key.name, key)
                .count()
            // True when at least one row has the key; the primary key allows at most one such row.
            return 0L < result
        }
    }
}
