/*
 * Stores one tweet in Realm, keyed by its id, together with the tweet body and an optional
 * last_reply_search_id.
 */
package net.galnoren.android.txiicha.realm.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet

/**
 * ツイートデータクラス
 */
open class TweetData : RealmObject {
    @PrimaryKey
    var id: Long = 0

    var twitter_tweet: TwitterTweet? = null

    @Suppress("unused")
    var last_reply_search_id: Long? = null

    @Suppress("unused")
    constructor()

    /**
     * last_reply_search_id stays null when it is not given.
     */
    constructor(id: Long, twitterTweet: TwitterTweet?, lastReplySearchId: Long? = null) {
        this.id = id
        this.twitter_tweet = twitterTweet
        this.last_reply_search_id = lastReplySearchId
    }
}
