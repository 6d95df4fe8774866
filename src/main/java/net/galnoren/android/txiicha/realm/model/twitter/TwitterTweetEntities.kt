package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.TweetEntities
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.ExtendedMediaEntity
import twitter4j.ae

/**
 * All-defaulted parameters give Realm its no-argument constructor. Each list stays null when its
 * source is null.
 */
open class TwitterTweetEntities constructor(
        open var urls: RealmList<TwitterUrlEntity>? = null,
        open var user_mentions: RealmList<TwitterMentionEntity>? = null,
        open var media: RealmList<TwitterMediaEntity>? = null,
        open var hashtags: RealmList<TwitterHashtagEntity>? = null
) : RealmObject() {

    constructor(tweetEntities: TweetEntities) : this(
            urls = TwitterUrlEntity.fromUrlEntityList(tweetEntities.urls),
            user_mentions = TwitterMentionEntity.fromMentionEntityList(tweetEntities.userMentions),
            media = TwitterMediaEntity.fromMediaEntityList(tweetEntities.media),
            hashtags = TwitterHashtagEntity.fromHashtagEntityList(tweetEntities.hashtags)
    )

    /**
     * Each array converter returns null for a null array, so a missing kind stays null rather than
     * empty.
     */
    constructor(status: ae) : this(
            urls = TwitterUrlEntity.fromUrlEntityArray(status.urlEntities),
            user_mentions = TwitterMentionEntity.fromMentionEntityArray(status.userMentionEntities),
            media = TwitterMediaEntity.fromMediaEntityArray(status.mediaEntities),
            hashtags = TwitterHashtagEntity.fromHashtagEntityArray(status.hashtagEntities)
    )

    /**
     * Only media is filled here; urls, user_mentions and hashtags stay null.
     */
    constructor(extendedMediaEntityArray: Array<ExtendedMediaEntity>) : this(
            media = TwitterMediaEntity.fromMediaEntityArray(extendedMediaEntityArray)
    )

    companion object {
        fun fromTweetEntities(tweetEntities: TweetEntities?): TwitterTweetEntities? =
                if (tweetEntities == null) null else TwitterTweetEntities(tweetEntities)

        fun fromStatus(status: ae?): TwitterTweetEntities? =
                if (status == null) null else TwitterTweetEntities(status)

        // A null source gives null; otherwise the result carries only extended media.
        fun fromExtendedMedia(source: ae?): TwitterTweetEntities? {
            if (source == null) {
                return null
            }
            val extendedMediaEntities: Array<ExtendedMediaEntity> = source.extendedMediaEntities
            return TwitterTweetEntities(extendedMediaEntities)
        }
    }
}
