/*
 * Stores one video variant's bitrate, content type and URL as a Realm object built from either
 * Twitter SDK or twitter4j variants, and the companion converts whole lists or arrays into a
 * RealmList in source order.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.VideoInfo
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.MediaEntity

/**
 * Defaults on every parameter give Realm the no-argument constructor it needs.
 */
open class TwitterVariant(var bitrate: Long = 0,
                     var content_type: String? = null,
                     var url: String? = null) : RealmObject() {
    constructor(source: VideoInfo.Variant) : this(source.bitrate, source.contentType, source.url)
    /**
     * The twitter4j bitrate is widened with toLong to fit the Long field.
     */
    constructor(source: MediaEntity.Variant) : this(source.bitrate.toLong(), source.contentType, source.url)

    companion object {
        // Null input returns null rather than an empty list, so absent and empty stay distinct;
        // fromArray behaves the same.
        fun fromSources(medium: List<VideoInfo.Variant>?): RealmList<TwitterVariant>? {
            if (medium == null) return null
            val variants = RealmList<TwitterVariant>()
            medium.forEach {
                variants.add(TwitterVariant(it))
            }

            return variants
        }
        fun fromArray(medium: Array<MediaEntity.Variant>?): RealmList<TwitterVariant>? {
            if (medium == null) return null
            val variants = RealmList<TwitterVariant>()
            medium.forEach {
                variants.add(TwitterVariant(it))
            }

            return variants
        }
    }
}
