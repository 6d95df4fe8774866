/*
 * Holds a video's aspect ratio, duration and variants as a Realm object, converting from either a
 * Twitter SDK VideoInfo or a twitter4j MediaEntity. Nested lists go through the RealmInt and
 * TwitterVariant helpers, so a null source variant list stays null here.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.VideoInfo
import io.realm.RealmList
import io.realm.RealmObject
import net.galnoren.android.util.android.realm.RealmInt
import twitter4j.MediaEntity

open class TwitterVideoInfo(var aspect_ratio: RealmList<RealmInt>? = null,
                            var duration_millis: Long = 0,
                            var variants: RealmList<TwitterVariant>? = null) : RealmObject() {
    constructor(source: VideoInfo) : this(RealmInt.fromIntegerList(source.aspectRatio),
            source.durationMillis,
            TwitterVariant.fromSources(source.variants))
    /**
     * twitter4j gives width and height as separate values, passed to RealmInt.fromInts in
     * width-then-height order.
     */
    constructor(source: MediaEntity) : this(RealmInt.fromInts(source.videoAspectRatioWidth, source.videoAspectRatioHeight),
            source.videoDurationMillis,
            TwitterVariant.fromArray(source.videoVariants))

    companion object {
        // A null source returns null instead of an empty object; fromTwitter4j follows the same
        // rule.
        fun fromApi(videoInfo: VideoInfo?) : TwitterVideoInfo? {
            if (videoInfo == null) return null
            return TwitterVideoInfo(videoInfo)
        }
        fun fromTwitter4j(videoInfo: MediaEntity?) : TwitterVideoInfo? {
            if (videoInfo == null) return null
            return TwitterVideoInfo(videoInfo)
        }
    }
}
