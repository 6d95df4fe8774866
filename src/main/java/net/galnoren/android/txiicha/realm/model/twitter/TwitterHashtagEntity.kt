/*
 * Realm row for one hashtag's text and its start and end offsets, built from either a twitter4j or
 * a Twitter SDK HashtagEntity. The list factories wrap each entity in a new row and return null,
 * not an empty list, for null input. searchByKeyword queries all stored rows, and the Field enum
 * supplies the column names it uses.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.HashtagEntity
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults

/**
 * Model for HashtagEntity
 */
open class TwitterHashtagEntity(
        var text : String? = null,
        var start : Int = 0,
        var end : Int = 0
) : RealmObject() {

    constructor(source: twitter4j.HashtagEntity) : this(
            source.text,
            source.start,
            source.end
    )

    constructor(source: HashtagEntity) : this(
            source.text,
            source.start,
            source.end
    )

    companion object {

        fun fromEntityArray(entities: Array<twitter4j.HashtagEntity>?):RealmList<TwitterHashtagEntity>? {
            if(entities == null) return null

            val hashtagEntities = RealmList<TwitterHashtagEntity>()
            for (hashtagEntity in entities) {
                hashtagEntities.add(TwitterHashtagEntity(hashtagEntity))
            }
            return hashtagEntities
        }

        fun fromEntityList(list: List<HashtagEntity>?):RealmList<TwitterHashtagEntity>? {
            if(list == null) return null
            val hashtagEntities = RealmList<TwitterHashtagEntity>()
            for (hashtagEntity in list) {
                hashtagEntities.add(TwitterHashtagEntity(hashtagEntity))
            }
            return hashtagEntities
        }

        // A blank keyword skips the prefix filter and returns every distinct hashtag text.
        // Otherwise Realm's beginsWith matches case-sensitively. distinct collapses rows with
        // equal text, so "kotlin" stored for three tweets appears once. Results are sorted
        // ascending by text.
        fun searchByKeyword(realm:Realm, keyword:String):RealmResults<TwitterHashtagEntity> {
            val query = realm.where(TwitterHashtagEntity::class.java)

            if(keyword.isNotBlank()) {
                query.beginsWith(Field.text.name, keyword)
            }

            return query.distinct(Field.text.name).sort(Field.text.name).findAll()
        }


    }

    /**
     * The constant names are passed to queries as column names, so they must match the property
     * names exactly. Renaming a property without renaming its constant breaks the queries.
     */
    enum class Field {
        text, start, end
    }

}
