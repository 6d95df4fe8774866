/*
 * Realm row holding only the id of a current-user retweet, which is also its primary key. The
 * factories return null for null input, so optional retweet links stay empty instead of pointing
 * to an id-0 row.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import net.galnoren.android.fabric.twitter.CurrentUserRetweet

/**
 * Model for CurrentUserRetweet
 */
open class TwitterCurrentUserRetweet(
        @PrimaryKey var id: Long = 0
) : RealmObject() {

    constructor(currentUserRetweet: CurrentUserRetweet) : this(currentUserRetweet.id)

    companion object {

        fun fromSource(currentUserRetweet: CurrentUserRetweet?):TwitterCurrentUserRetweet? {
            return if(currentUserRetweet == null) null else TwitterCurrentUserRetweet(currentUserRetweet)
        }

        fun fromId(id:Long?):TwitterCurrentUserRetweet? {
            return if(id == null) null else TwitterCurrentUserRetweet(id)
        }

    }

}
