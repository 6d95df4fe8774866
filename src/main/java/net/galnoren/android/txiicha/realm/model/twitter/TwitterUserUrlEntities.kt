/*
 * Wraps one RealmList of TwitterUrlEntity, so that a user's profile links and description links
 * can each be stored as a Realm object. The constructors accept a Twitter Kit UrlEntities group, a
 * single twitter4j URLEntity, or a twitter4j array.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.UserEntities
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.URLEntity

open class TwitterUserUrlEntities constructor(
        open var urls: RealmList<TwitterUrlEntity>? = null
) : RealmObject() {

    constructor(userUrlEntities: UserEntities.UrlEntities) : this(
            urls = TwitterUrlEntity.fromUrlEntityList(userUrlEntities.urls)
    )

    /**
     * A single entity becomes a one-element list.
     */
    constructor(urlEntity: URLEntity) : this(
            urls = TwitterUrlEntity.fromUrlEntity(urlEntity)
    )

    constructor(urlEntityArray: kotlin.Array<URLEntity>) : this(
            urls = TwitterUrlEntity.fromUrlEntityArray(urlEntityArray)
    )

    /**
     * Each factory returns null for a null source rather than an object holding a null list, so a
     * missing source leaves the owning field in TwitterUserEntities null.
     */
    companion object {
        fun fromUserUrlEntities(userUrlEntities: UserEntities.UrlEntities?): TwitterUserUrlEntities? =
                if (userUrlEntities == null) null else TwitterUserUrlEntities(userUrlEntities)

        fun fromUrlEntity(urlEntity: URLEntity?): TwitterUserUrlEntities? =
                if (urlEntity == null) null else TwitterUserUrlEntities(urlEntity)

        fun fromUrlEntityArray(urlEntityArray: Array<URLEntity>?): TwitterUserUrlEntities? =
                if (urlEntityArray == null) null else TwitterUserUrlEntities(urlEntityArray)
    }
}
