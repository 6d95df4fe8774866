/*
 * Stores one link entity as a Realm object: the short URL, its expanded and display forms, and its
 * start and end offsets in the text. It can be built from either a Twitter Kit UrlEntity or a
 * twitter4j URLEntity. The companion helpers wrap a list, a single entity or an array into a new
 * RealmList. They return null only when the source itself is null.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.UrlEntity
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.URLEntity

open class TwitterUrlEntity constructor(
        open var url: String? = null,
        open var expanded_url: String? = null,
        open var display_url: String? = null,
        open var start: Int = 0,
        open var end: Int = 0
) : RealmObject() {

    constructor(source: UrlEntity) : this(
            source.url, source.expandedUrl, source.displayUrl, source.start, source.end
    )

    constructor(source: URLEntity) : this(
            source.url, source.expandedURL, source.displayURL, source.start, source.end
    )

    companion object {
        // An empty source list gives an empty RealmList, not null. Entries are added in source
        // order, so three entities give three elements in the same order.
        fun fromUrlEntityList(list: List<UrlEntity>?): RealmList<TwitterUrlEntity>? {
            if (list == null) {
                return null
            }
            val ret = RealmList<TwitterUrlEntity>()
            list.forEach { ret.add(TwitterUrlEntity(it)) }
            return ret
        }

        // Wraps a single entity in a one-element list, so a user's profile link has the same list
        // shape as their description links.
        fun fromUrlEntity(source: URLEntity?): RealmList<TwitterUrlEntity>? {
            if (source == null) {
                return null
            }
            val ret = RealmList<TwitterUrlEntity>()
            ret.add(TwitterUrlEntity(source))
            return ret
        }

        fun fromUrlEntityArray(sources: kotlin.Array<URLEntity>?): RealmList<TwitterUrlEntity>? {
            if (sources == null) {
                return null
            }
            val ret = RealmList<TwitterUrlEntity>()
            sources.forEach { ret.add(TwitterUrlEntity(it)) }
            return ret
        }
    }
}
