/*
 * Turns stored Twitter text and its entity offsets into linked HTML spanned text or plain text,
 * and reads or updates Realm records for accounts and tweets. Each formatter gathers entities into
 * CodedValue pairs keyed by start offset and sorts them by that offset in descending order. It
 * then splices each span out of a growing string from the end backwards, so the offsets still to
 * be used stay valid. The spanned variants escape inserted values and pass the result through
 * Html.fromHtml, while the plain variants insert raw values. The save helpers write tweets from
 * API responses inside Realm transactions, keyed by the account uid.
 */
package net.galnoren.android.txiicha.realm

import android.text.Html
import android.text.TextUtils
import com.twitter.sdk.android.core.Result
import io.realm.Realm
import io.realm.Sort
import net.galnoren.android.fabric.twitter.ResponseHeaders
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.txiicha.realm.model.Authentication
import net.galnoren.android.txiicha.realm.model.twitter.CodedValue
import net.galnoren.android.txiicha.realm.model.twitter.TwitterCurrentUserRetweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterHashtagEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMentionEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweetEntities
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUrlEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.util.SubstringHelper
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.twitter.TwitterUtils

object TwitterRealmHelper {

    enum class FollowDirection {
        following,
        followers
    }

    /**
     * Sorts Authentication rows by logged_in_at, newest first, and takes the first row's user_id;
     * returns -1 when there are no rows or that lookup yields null.
     */
    fun getLatestUserId(): Long {
        return RealmManager.openRealm().use {
            val results = it.where(Authentication::class.java)
                    .sort(Authentication.Column.logged_in_at.name, Sort.DESCENDING).findAll()

            if (results.size == 0) {
                return@use -1L
            }

            results[0]?.user_id ?: -1L
        }
    }

    fun getCurrentUser(): TwitterUser? {
        return RealmManager.openRealm().use {
            // getLatestUserId opens its own Realm instance; the same id is passed as both
            // arguments of findUser.
            val uid = getLatestUserId()
            TwitterUser.findUser(it, uid, uid)
        }
    }

    /**
     * The key comes from TwitterTweet.makeKey on both the account uid and the tweet id, so callers
     * must pass the same uid that was used when the tweet was saved.
     */
    fun findTweet(realm: Realm, uid: Long, tweetId: Long): TwitterTweet? {
        return realm.where(TwitterTweet::class.java)
                .equalTo(TwitterTweet.TweetField.id.name,
                        TwitterTweet.makeKey(uid, tweetId)).findFirst()
    }

    /**
     * A null value becomes the literal text "null" through toString before escaping, not an empty
     * string.
     */
    private fun htmlEncode(value: String?): String {
        return TextUtils.htmlEncode(value.toString())
    }

    fun getBiggerProfileImageUrl(user: TwitterUser?): String? {
        return TwitterUtils.ProfileImageSize.bigger.resizeUrl(user?.profile_image_url)
    }

    /**
     * Orders CodedValue items by code, largest first; equal codes compare as equal, and the
     * unchecked cast requires the list to hold only CodedValue.
     */
    private class TweetEntityStartComparator<T> : Comparator<T> { // 降順
        override fun compare(p1: T, p2: T): Int {
            return compareValues((p2 as CodedValue).code, (p1 as CodedValue).code)
        }
    }

    /**
     * Same descending order by code as TweetEntityStartComparator, used by buildPlainText.
     */
    private class TweetPlainEntityComparator<T> : Comparator<T> { // 降順
        override fun compare(p1: T, p2: T): Int {
            return compareValues((p2 as CodedValue).code, (p1 as CodedValue).code)
        }
    }

    fun buildSpannedText(text: String?,
                         entities: TwitterTweetEntities?,
                         extEntities: TwitterTweetEntities? = null,
                         quoteTweet: TwitterTweet? = null): CharSequence {
        // Without an entities object the text is returned unchanged, with no HTML conversion and
        // no trailing space.
        var result = text ?: TextUtil.empty
        if (entities == null) {
            return result
        }
        val entityList = mutableListOf<CodedValue>()
        // Only one media entity is used: the first of extEntities when it has any media, otherwise
        // the first of entities.
        if (extEntities?.media?.size ?: 0 > 0) {
            extEntities?.media?.first()?.let { entityList.add(CodedValue(it.start, it)) }  // 拡張エンティティは1つのみ
        } else {
            if (entities.media?.size ?: 0 > 0) {
                entities.media?.first()?.let { entityList.add(CodedValue(it.start, it)) }
            }
        }
        entities.urls?.forEach { e ->
            val code = e.start
            // A URL that starts at the same offset as the chosen media is skipped, so that span is
            // replaced only once; mentions and hashtags are added without this check.
            if (entityList.find { it.code == code } == null) {
                entityList.add(CodedValue(e.start, e))
            }
        }
        entities.user_mentions?.forEach { e ->
            entityList.add(CodedValue(e.start, e))
        }
        entities.hashtags?.forEach { e ->
            entityList.add(CodedValue(e.start, e))
        }

        val quotedUrl = TwitterUtils.buildHttpTweetUrl(quoteTweet)

        // Descending start order matters because each replacement can change the string length.
        // For "hi @a #b", with a mention at 3..5 and a hashtag at 6..8, the hashtag is replaced
        // first and the mention's offsets 3..5 still point at "@a".
        if (entityList.size > 1) {
            entityList.sortWith(TweetEntityStartComparator())
        }

        entityList.forEach { e ->
            var left = TextUtil.empty
            var mid = TextUtil.empty
            var right = TextUtil.empty
            // quotedUrl is applied as a regular expression that must match the whole expanded_url;
            // on a match the span is dropped, otherwise it becomes an anchor with escaped href and
            // label. Mentions link to the profile, hashtags link to a search with an encoded #,
            // and media spans are removed.
            when (e.value) {
                is TwitterUrlEntity -> {
                    // 引用ツイートのURLは本文から除く
                    if (TextUtil.isNotEmpty(quotedUrl) &&
                            e.value.expanded_url?.let { quotedUrl.toRegex().matches(it) } == true) {
                        Logger.logDebug("quotedStatus: url: $quotedUrl, ${e.value.expanded_url}")
                        left = SubstringHelper.substring(result, 0, e.value.start)
                        mid = TextUtil.empty
                        right = SubstringHelper.substring(result, e.value.end)
                    } else {
                        left = SubstringHelper.substring(result, 0, e.value.start)
                        mid = "<a href='${htmlEncode(e.value.expanded_url)}'>${htmlEncode(e.value.display_url)}</a>"
                        right = SubstringHelper.substring(result, e.value.end)
                    }
                }
                is TwitterMentionEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = "<a href='https://twitter.com/${htmlEncode(e.value.screen_name)}'>@${htmlEncode(e.value.screen_name)}</a>"
                    right = SubstringHelper.substring(result, e.value.end)
                }
                is TwitterHashtagEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = "<a href='https://twitter.com/search?q=%23${htmlEncode(e.value.text)}'>#${htmlEncode(e.value.text)}</a>"
                    right = SubstringHelper.substring(result, e.value.end)
                }
                is TwitterMediaEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = TextUtil.empty
                    right = SubstringHelper.substring(result, e.value.end)
                }
            }
            // Each pass rebuilds result from the prefix, the replacement and the suffix, so the
            // next, lower span still sees unchanged text before it.
            result = "$left$mid$right"

        }

        // The spliced string goes through TextUtil.replaceSpecialSpaces and toHtmlBreaks before
        // Html.fromHtml, with TextUtil.space appended after the conversion to HTML breaks.
        return Html.fromHtml(TextUtil.toHtmlBreaks(TextUtil.replaceSpecialSpaces(result)) +
                TextUtil.space)
    }

    /**
     * Tweets pass extended entities and the quoted status, so media and the quoted-tweet URL are
     * handled; formatMessage passes neither.
     */
    fun formatTweet(tweet: TwitterTweet): CharSequence {
        return buildSpannedText(tweet.text, tweet.entities, tweet.extendedEntities, tweet.quoted_status)
    }

    fun formatMessage(message: TwitterMessage): CharSequence {
        return buildSpannedText(message.text, message.entities)
    }

    /**
     * Uses the same entity selection, duplicate-URL check and descending order as
     * buildSpannedText, but inserts unescaped text and drops no quoted-tweet URL.
     */
    fun buildPlainText(text: String?,
                         entities: TwitterTweetEntities?,
                         extEntities: TwitterTweetEntities? = null): String {
        var result = text ?: TextUtil.empty
        if (entities == null) {
            return result
        }
        val entityList = mutableListOf<CodedValue>()
        if (extEntities?.media?.size ?: 0 > 0) {
            extEntities?.media?.first()?.let { entityList.add(CodedValue(it.start, it)) }  // 拡張エンティティは1つのみ
        } else {
            if (entities.media?.size ?: 0 > 0) {
                entities.media?.first()?.let { entityList.add(CodedValue(it.start, it)) }
            }
        }
        entities.urls?.forEach { e ->
            val code = e.start
            if (entityList.find { it.code == code } == null) {
                entityList.add(CodedValue(e.start, e))
            }
        }
        entities.user_mentions?.forEach { e ->
            entityList.add(CodedValue(e.start, e))
        }
        entities.hashtags?.forEach { e ->
            entityList.add(CodedValue(e.start, e))
        }

        if (entityList.size > 1) {
            entityList.sortWith(TweetPlainEntityComparator())
        }

        entityList.forEach { e ->
            var left = TextUtil.empty
            var mid = TextUtil.empty
            var right = TextUtil.empty
            // URLs become expanded_url, or empty when it is null. Mentions and hashtags are
            // rebuilt from their fields, and media becomes a newline followed by its expanded URL,
            // so a media link always starts a new line.
            when (e.value) {
                is TwitterUrlEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = e.value.expanded_url ?: ""
                    right = SubstringHelper.substring(result, e.value.end)
                }
                is TwitterMentionEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = "@${e.value.screen_name}"
                    right = SubstringHelper.substring(result, e.value.end)
                }
                is TwitterHashtagEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = "#${e.value.text}"
                    right = SubstringHelper.substring(result, e.value.end)
                }
                is TwitterMediaEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = "\n${e.value.expanded_url}"
                    right = SubstringHelper.substring(result, e.value.end)
                }
            }
            result = "$left$mid$right"

        }

        return result
    }

    /**
     * Uses the tweet that unwrapRetweet returns, together with that tweet's own entities and
     * extended entities.
     */
    fun getPlainTweetText(tweet: TwitterTweet): String {
        val source = TwitterTweet.unwrapRetweet(tweet)
        return buildPlainText(source.text, source.entities, source.extendedEntities)
    }

    fun getPlainMessageText(message: TwitterMessage): String {
        return buildPlainText(message.text, message.entities)
    }

    /**
     * Returns without writing when the response or its data is null. The value
     * ResponseHeaders.getLastModified reads from the HTTP response is stored with the tweet, and
     * insertOrUpdate replaces any row with the same key.
     */
    fun saveTweet(uid: Long, response: Result<Tweet>?) {
        val tweet = response?.data ?: return
        val realm = RealmManager.getRealm()
        val httpResponse = response.response
        val lastModified = ResponseHeaders.getLastModified(httpResponse)
        val twitterTweet = TwitterTweet(uid, lastModified, tweet)
        realm.executeTransaction { realm.insertOrUpdate(twitterTweet) }
    }

    fun updateRetweetState(uid: Long, response: Result<Tweet>?, isRetweet: Boolean) {
        val responseTweet = response?.data ?: return
        // When isRetweet is true the response is treated as the user's retweet, so flags and
        // counts come from its retweetedStatus; otherwise the response tweet itself is used. A
        // null retweetedStatus ends the call.
        val tweet = if (isRetweet) responseTweet.retweetedStatus else responseTweet
        val realm = RealmManager.getRealm()
        if (tweet == null) {
            return
        }
        // Only a tweet already saved for this uid is updated; nothing is inserted when it is
        // missing.
        val savedTweet = findTweet(realm, uid, tweet.id) ?: return
        realm.executeTransaction {
            savedTweet.retweeted = isRetweet
            savedTweet.favorited = tweet.favorited
            savedTweet.retweet_count = tweet.retweetCount
            savedTweet.favorite_count = tweet.favoriteCount

            if (isRetweet) {
                // The field must reference the managed object that copyToRealmOrUpdate returns,
                // keyed by the response tweet's id; undoing sets it to null.
                savedTweet.current_user_retweet = realm.copyToRealmOrUpdate(TwitterCurrentUserRetweet(responseTweet.id))
            } else {
                savedTweet.current_user_retweet = null
            }
        }
    }

    /**
     * Descending order by code, matching the other comparators, used for the profile URL entities.
     */
    private class UserUrlComparator<T> : Comparator<T> { // 降順
        override fun compare(p1: T, p2: T): Int {
            return compareValues((p2 as CodedValue).code, (p1 as CodedValue).code)
        }
    }

    /**
     * Returns the raw url text, without HTML conversion, when the user has no url entity. Offsets
     * are spliced with String.substring, so each start and end must lie within the current string
     * or an exception is thrown. Unlike the tweet formatters, no trailing space is appended.
     */
    fun formatUserUrl(user: TwitterUser): CharSequence {
        val source = user.url ?: TextUtil.empty
        val entity = user.entities?.url ?: return source
        val entityList = mutableListOf<CodedValue>()
        entity.urls?.forEach {
            entityList.add(CodedValue(it.start, it))
        }

        if (entityList.size > 1) {
            entityList.sortWith(UserUrlComparator())
        }

        var result = source
        entityList.forEach { e ->
            var left = TextUtil.empty
            var mid = TextUtil.empty
            var right = TextUtil.empty
            when (e.value) {
                is TwitterUrlEntity -> {
                    left = result.substring(0, e.value.start)
                    mid = "<a href='${htmlEncode(e.value.expanded_url)}'>${htmlEncode(e.value.display_url)}</a>"
                    right = result.substring(e.value.end)
                }
            }
            result = "$left$mid$right"

        }

        return Html.fromHtml(TextUtil.toHtmlBreaks(TextUtil.replaceSpecialSpaces(result)))
    }

    /**
     * Descending order by code, used for the description's URL entities.
     */
    private class UserDescriptionUrlComparator<T> : Comparator<T> { // 降順
        override fun compare(p1: T, p2: T): Int {
            return compareValues((p2 as CodedValue).code, (p1 as CodedValue).code)
        }
    }

    /**
     * URL entities are replaced first, while their offsets still refer to the untouched
     * description. Only then does linkifyMentions scan the result, because inserting mention links
     * first would shift those offsets.
     */
    fun formatUserDescription(user: TwitterUser): CharSequence {
        val source = user.description ?: TextUtil.empty
        val entity = user.entities?.description ?: return source
        val entityList = mutableListOf<CodedValue>()
        entity.urls?.forEach {
            entityList.add(CodedValue(it.start, it))
        }

        if (entityList.size > 1) {
            entityList.sortWith(UserDescriptionUrlComparator())
        }

        var result = source
        entityList.forEach { e ->
            var left = TextUtil.empty
            var mid = TextUtil.empty
            var right = TextUtil.empty
            when (e.value) {
                is TwitterUrlEntity -> {
                    left = SubstringHelper.substring(result, 0, e.value.start)
                    mid = "<a href='${htmlEncode(e.value.expanded_url)}'>${htmlEncode(e.value.display_url)}</a>"
                    right = SubstringHelper.substring(result, e.value.end)
                }
            }
            result = "$left$mid$right"

        }

        result = linkifyMentions(result)

        return Html.fromHtml(TextUtil.toHtmlBreaks(TextUtil.replaceSpecialSpaces(result)) +
                TextUtil.space)
    }

    /**
     * Descending order by code, used for the mention matches that linkifyMentions finds.
     */
    private class MentionStartComparator<T> : Comparator<T> { // 降順
        override fun compare(p1: T, p2: T): Int {
            return compareValues((p2 as CodedValue).code, (p1 as CodedValue).code)
        }
    }

    fun linkifyMentions(source: String): String {
        val entityList = mutableListOf<CodedValue>()
        "@[a-zA-Z0-9_]+".toRegex().findAll(source).forEach { mr ->
            val screenName = mr.value.replace("@", "")
            val e = TwitterMentionEntity(screen_name = screenName, start = mr.range.start, end = mr.range.last + 1)
            entityList.add(CodedValue(mr.range.start, e))
        }

        if (entityList.size > 1) {
            // Descending start order keeps the remaining match offsets valid, since each anchor is
            // longer than the text it replaces.
            entityList.sortWith(MentionStartComparator())
        }

        var result = source
        entityList.forEach { e ->
            var left = TextUtil.empty
            var mid = TextUtil.empty
            var right = TextUtil.empty
            when (e.value) {
                is TwitterMentionEntity -> {
                    left = result.substring(0, e.value.start)
                    mid = "<a href='https://twitter.com/${e.value.screen_name}'>@${e.value.screen_name}</a>"
                    right = result.substring(e.value.end)
                }
            }
            result = "$left$mid$right"

        }

        // Returns an HTML fragment, not spanned text; formatUserDescription converts it with
        // Html.fromHtml.
        return result
    }

}
