/*
 * Persists follower pairs in Realm under a string primary key from buildKey, which the secondary
 * constructor and the single-pair lookups share. findByIds and exists rebuild that key for one
 * pair, while findByOwner filters the indexed owner_id to list all of an owner's rows.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil

open class Followers(
    @PrimaryKey
    var key: String = TextUtil.empty,

    @Index
    var owner_id: Long = 0,

    @Index
    var user_id: Long = 0
) : RealmObject() {

    /**
     * Queries use these constant names as Realm field names, so each must match its property name
     * exactly.
     */
    enum class Column {
        key,
        owner_id,
        user_id
    }

    constructor(ownerId:Long, userId:Long)
            : this(buildKey(ownerId, userId), ownerId, userId)

    companion object {
        // The ids are joined with no separator: owner 12 and user 345 give "12345".
        fun buildKey(ownerId:Long, userId:Long) = "$ownerId$userId"

        fun findByOwner(ownerId:Long, realm:Realm): RealmResults<Followers> {
            return realm.where(Followers::class.java)
                .equalTo(Column.owner_id.name, ownerId)
                .findAll()
        }

        // Defaults to the shared RealmManager.realm and returns null when no row has the key.
        fun findByIds(ownerId:Long, userId:Long, realm:Realm = RealmManager.realm): Followers? {
            val key = buildKey(ownerId, userId)
            return realm.where(Followers::class.java)
                .equalTo(Column.key.name, key)
                .findFirst()
        }

        fun exists(ownerId:Long, userId:Long): Boolean {
            val key = buildKey(ownerId, userId)
            val result = RealmManager.realm.where(Followers::class.java)
                .equalTo(Column.key.name, key)
                .count()
            return 0L < result
        }
    }
}
