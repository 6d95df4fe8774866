/*
 * Stores the can_dm flag for each source and target user pair, keyed by buildKey so that the
 * constructor and findCanDm agree on the primary key.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.util.TextUtil

open class Relationship(
    @PrimaryKey
    var key: String = TextUtil.empty,

    @Index
    var source_id: Long = 0,

    @Index
    var target_id: Long = 0,

    var can_dm: Boolean = false
) : RealmObject() {

    enum class Column {
        key,
        source_id,
        target_id,
        can_dm
    }

    constructor(
        sourceId: Long,
        targetId: Long,
        canDm: Boolean
    ) : this(buildKey(sourceId, targetId), sourceId, targetId, canDm)

    companion object {
        // Source 12 and target 345 give "12:345".
        fun buildKey(source: Long, target: Long) = "$source:$target"

        // Returns null when no row exists, so an unknown pair can be told apart from a stored
        // false.
        fun findCanDm(source: Long, target: Long): Boolean? {
            val id = buildKey(source, target)
            return RealmManager.realm.where(Relationship::class.java)
                .equalTo(Column.key.name, id)
                .findFirst()?.can_dm
        }
    }
}
