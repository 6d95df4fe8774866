/*
 * Maps media entities from two client libraries, Twitter Kit and twitter4j, onto one Realm object.
 * Each secondary constructor copies one library's fields. The companion helpers wrap a whole list
 * or array into a RealmList and keep the source order. They return null when the input is null,
 * and an empty RealmList when the input is empty.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.MediaEntity as KitMediaEntity
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.MediaEntity

/**
 * Only the Twitter Kit source fills every field. The other sources leave sizes and source_status_id null.
 */
open class TwitterMediaEntity(
        open var url: String? = null,
        open var expanded_url: String? = null,
        open var display_url: String? = null,
        open var start: Int = 0,
        open var end: Int = 0,
        open var id: Long = 0,
        open var media_url: String? = null,
        open var media_url_https: String? = null,
        open var sizes: TwitterMediaEntitySizes? = null,
        open var source_status_id: Long? = null,
        open var type: String? = null,
        open var video_info: TwitterVideoInfo? = null
) : RealmObject() {


    /**
     * Every field comes from the Kit entity. sizes wraps source.sizes in a new
     * TwitterMediaEntitySizes, and video_info is whatever TwitterVideoInfo.fromApi returns for
     * source.videoInfo.
     */
    constructor(source: KitMediaEntity) : this(
            url = source.url,
            expanded_url = source.expandedUrl,
            display_url = source.displayUrl,
            start = source.start,
            end = source.end,
            id = source.id,
            media_url = source.mediaUrl,
            media_url_https = source.mediaUrlHttps,
            sizes = TwitterMediaEntitySizes(source.sizes),
            source_status_id = source.sourceStatusId,
            type = source.type,
            video_info = TwitterVideoInfo.fromApi(source.videoInfo)
    )

    companion object {
        // Each element goes through the Kit constructor. For example, a list of two entities gives
        // a RealmList holding two new objects in the same order.
        fun fromSources(sources: List<KitMediaEntity>?): RealmList<TwitterMediaEntity>? {
            if (sources == null) return null
            val realmList = RealmList<TwitterMediaEntity>()

            sources.forEach {
                realmList.add(TwitterMediaEntity(it))
            }

            return realmList
        }

        // Uses the twitter4j constructor, so every entry keeps video_info null.
        // fromTwitter4jEntities is the variant that fills it in.
        fun fromMediaEntities(sources: Array<MediaEntity>?): RealmList<TwitterMediaEntity>? {
            if (sources == null) return null
            val realmList = RealmList<TwitterMediaEntity>()

            sources.forEach {
                realmList.add(TwitterMediaEntity(it))
            }

            return realmList
        }

        // Same null rule as fromSources. Only these entries get video_info, derived from the
        // source itself (twitter4j 4.0.6 and later carry the extended media as MediaEntity).
        fun fromTwitter4jEntities(sources: Array<MediaEntity>?): RealmList<TwitterMediaEntity>? {
            if (sources == null) return null
            val realmList = RealmList<TwitterMediaEntity>()

            sources.forEach {
                // apply runs after the constructor has set video_info to null, so the value from
                // fromTwitter4j replaces it before the entity is added.
                realmList.add(TwitterMediaEntity(it).apply { video_info = TwitterVideoInfo.fromTwitter4j(it) })
            }

            return realmList
        }

    }

    /**
     * type is copied as is. sizes, source_status_id and video_info are set to null because this
     * constructor reads no value for them from the twitter4j entity.
     */
    constructor(source: MediaEntity) : this(
            url = source.getURL(),
            expanded_url = source.getExpandedURL(),
            display_url = source.getDisplayURL(),
            start = source.getStart(),
            end = source.getEnd(),
            id = source.getId(),
            media_url = source.getMediaURL(),
            media_url_https = source.getMediaURLHttps(),
            sizes = null,
            source_status_id = null,
            type = source.getType(),
            video_info = null
    )

}
