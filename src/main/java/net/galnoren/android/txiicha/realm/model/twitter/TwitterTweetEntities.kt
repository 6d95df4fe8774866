/*
 * Builds a Realm copy of a tweet's URL, mention, media and hashtag lists, from either a Twitter
 * Kit TweetEntities or a twitter4j Status. Each list is handed to the converter on the matching
 * entity class. The companion factories return null for a null source and otherwise call the
 * matching secondary constructor. Any list that the chosen constructor does not fill keeps its
 * null default.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.TweetEntities
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.MediaEntity
import twitter4j.Status

open class TwitterTweetEntities constructor(
        open var urls: RealmList<TwitterUrlEntity>? = null,
        open var user_mentions: RealmList<TwitterMentionEntity>? = null,
        open var media: RealmList<TwitterMediaEntity>? = null,
        open var hashtags: RealmList<TwitterHashtagEntity>? = null
) : RealmObject() {

    /**
     * The four lists are converted independently of one another, so each field depends only on its
     * own source list.
     */
    constructor(tweetEntities: TweetEntities) : this(
            urls = TwitterUrlEntity.fromUrlEntityList(tweetEntities.urls),
            user_mentions = TwitterMentionEntity.fromList(tweetEntities.userMentions),
            media = TwitterMediaEntity.fromSources(tweetEntities.media),
            hashtags = TwitterHashtagEntity.fromEntityList(tweetEntities.hashtags)
    )

    /**
     * Reads the same four kinds of entity from twitter4j's entity arrays instead of Twitter Kit's
     * lists.
     */
    constructor(status: Status) : this(
            urls = TwitterUrlEntity.fromUrlEntityArray(status.urlEntities),
            user_mentions = TwitterMentionEntity.fromArray(status.userMentionEntities),
            media = TwitterMediaEntity.fromMediaEntities(status.mediaEntities),
            hashtags = TwitterHashtagEntity.fromEntityArray(status.hashtagEntities)
    )

    /**
     * Only media is set here; urls, user_mentions and hashtags stay null, so a result from
     * fromExtendedMedia must not be read as the tweet's full entity set.
     */
    constructor(extendedMediaEntityArray: Array<MediaEntity>) : this(
            media = TwitterMediaEntity.fromTwitter4jEntities(extendedMediaEntityArray)
    )

    companion object {
        fun fromTweetEntities(tweetEntities: TweetEntities?): TwitterTweetEntities? =
                if (tweetEntities == null) null else TwitterTweetEntities(tweetEntities)

        fun fromStatus(status: Status?): TwitterTweetEntities? =
                if (status == null) null else TwitterTweetEntities(status)

        // A null source gives null; otherwise the result carries only extended media, which
        // twitter4j 4.0.6 and later hand out as the status's media entities.
        fun fromExtendedMedia(source: Status?): TwitterTweetEntities? {
            if (source == null) {
                return null
            }
            val extendedMediaEntities: Array<MediaEntity> = source.mediaEntities
            return TwitterTweetEntities(extendedMediaEntities)
        }
    }
}
