/*
 * Recognises media links in tweet text or URL entities and turns each into image, video or
 * thumbnail URLs for the service that hosts it. Each constant carries a host, used as a quick
 * substring test, and a regex whose first capture group, where it has one, is the id placed into
 * replacement templates. Callers first get TwitterMedia items from collectMediaUrls or
 * filterMediaUrls, then call getImageUrl, getMediaType or extractUrls on the service stored in
 * each item. Twitter reads everything from the TwitterMediaEntity, Vine and Instagram look values
 * up in caches keyed by the link, and the other services build URLs from the link alone.
 */
package net.galnoren.android.util.twitter

import io.realm.RealmList
import java.util.regex.Pattern
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUrlEntity
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.MediaLauncher.MediaType

/**
 * メディアサービスの種別を表す列挙型
 */
enum class MediaService(val host: String, val pattern: String, val sizeFallback: Boolean) {
    /**
     * Every size URL comes from entity.media_url through ImageSize.appendSuffix, and mediaUrl
     * itself is ignored, so these getters depend entirely on the entity.
     */
    Twitter("twitter.com", "https?://(?:pic|ton).twitter.com/(\\d+)/([\\w\\-\\_]+)/", false) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            // Without an entity there is no variant list to read, so nothing can be extracted.
            if (entity == null) return null
            val type = entity.type
            // Only animated GIFs and videos have playable variants; variants are kept only when
            // their content_type equals the default MIME type, and those with a null url are
            // dropped, so the result can be empty, or null when video_info or variants is null.
            if (type == MediaType.animated_gif.name || type == MediaType.video.name) {
                return entity.video_info?.variants
                        ?.filter { MediaLauncher.getDefaultMimeType() == it.content_type }
                        ?.mapNotNull { it.url }
            }
            // Photos give null here, not an empty list.
            return null
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.fromName(entity?.type)
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return TwitterUtils.ImageSize.original.appendSuffix(entity?.media_url)
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return TwitterUtils.ImageSize.large.appendSuffix(entity?.media_url)
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return TwitterUtils.ImageSize.medium.appendSuffix(entity?.media_url)
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return TwitterUtils.ImageSize.small.appendSuffix(entity?.media_url)
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return TwitterUtils.ImageSize.thumb.appendSuffix(entity?.media_url)
        }
    },
    TwitterSticker("twitter.com", "https?://twitter.com/i/stickers/image/(\\d+)", false) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            return null
        }

        fun loadStickerUrl(mediaUrl: String, size: Int): String {
            return Pattern.compile(pattern).matcher(mediaUrl).replaceFirst(
                    "https://ton.twimg.com/stickers/stickers/$1_$size.png")
        }

        // The type comes from the entity, so the result depends on the entity passed in.
        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.fromName(entity?.type)
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            // Requested widths: 1024 for original, 512 shared by large and medium, 256 for small
            // and 128 for thumb.
            return loadStickerUrl(mediaUrl, 1024)
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return loadStickerUrl(mediaUrl, 512)
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return loadStickerUrl(mediaUrl, 512)
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return loadStickerUrl(mediaUrl, 256)
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return loadStickerUrl(mediaUrl, 128)
        }
    },
    /**
     * The pattern has no capture group, so no id is extracted; every URL is looked up in
     * PreviewCache by the full link.
     */
    Vine("vine.co", "https?://vine.co/v/.*", true) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            // Wrapping the lookup in a list and filtering nulls gives an empty list, not null,
            // when no video URL is cached.
            return listOf(PreviewCache.getVideoUrl(mediaUrl)).filterNotNull()
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.video
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            // Every size returns the same cached photo URL.
            return PreviewCache.getPhotoUrl(mediaUrl)
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return PreviewCache.getPhotoUrl(mediaUrl)
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return PreviewCache.getPhotoUrl(mediaUrl)
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return PreviewCache.getPhotoUrl(mediaUrl)
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return PreviewCache.getPhotoUrl(mediaUrl)
        }
    },
    Instagram("instagram.com", "https?://(?:www.)?instagram.com/p/([\\w\\-\\_]+)/", true) {
        fun buildSizedUrl(mediaUrl: String, sizeStr: String): String {
            return Pattern.compile(pattern).matcher(mediaUrl).replaceFirst(
                    "https://instagram.com/p/$1/media/?size=$sizeStr")
        }

        // The return type is non-null, so an absent video gives an empty list.
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String> {
            return listOf(PhotoVideoCache.getVideoUrl(mediaUrl)).filterNotNull()
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            // The answer depends on what PhotoVideoCache holds when called: video once a video URL
            // is cached, photo otherwise, so it can change for the same link.
            return if (extractUrls(mediaUrl).isNotEmpty()) MediaType.video else MediaType.photo
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            // Falls back to an empty string, so original and large never return null for this
            // service.
            return PhotoVideoCache.getPhotoUrl(mediaUrl) ?: ""
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return PhotoVideoCache.getPhotoUrl(mediaUrl) ?: ""
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            // Medium and small both use "l"; only thumb uses "t".
            return buildSizedUrl(mediaUrl, "l")
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "l")
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "t")
        }
    },
    /**
     * Matches the short domain only; every method forwards to Instagram with the same arguments.
     */
    instagr_am("instagr.am", "https?://(?:www.)?instagr\\.am/p/([\\w\\-\\_]+)/", true) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            return Instagram.extractUrls(mediaUrl, entity)
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return Instagram.getMediaType(mediaUrl, entity)
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return Instagram.getOriginalUrl(mediaUrl, entity)
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return Instagram.getLargeUrl(mediaUrl, entity)
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return Instagram.getMediumUrl(mediaUrl, entity)
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return Instagram.getSmallUrl(mediaUrl, entity)
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return Instagram.getThumbUrl(mediaUrl, entity)
        }
    },
    /**
     * Group 1 is the video id; the trailing character class also takes in the rest of the query,
     * so replaceFirst replaces the whole link.
     */
    YouTube("youtube.com", "https?://www\\.youtube\\.com/watch(?:\\?|#!)v=([\\w\\-]+)(?:[-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#]*)", false) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            return null
        }

        fun buildSizedUrl(mediaUrl: String, sizeStr: String): String {
            return Pattern.compile(pattern).matcher(mediaUrl).replaceFirst(
                    "http://i.ytimg.com/vi/$1/$sizeStr.jpg")
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.video
        }

        // Every size except thumb uses "hqdefault"; thumb uses "default".
        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "default")
        }
    },
    /**
     * Same URL templates and sizes as YouTube, matched on the short host form.
     */
    Youtu_Be("youtu.be", "https?://youtu\\.be/([\\w\\-]+)(?:[-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#]*)", false) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            return null
        }

        fun buildSizedUrl(mediaUrl: String, sizeStr: String): String {
            return Pattern.compile(pattern).matcher(mediaUrl).replaceFirst(
                    "http://i.ytimg.com/vi/$1/$sizeStr.jpg")
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.video
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "hqdefault")
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "default")
        }
    },
    Twipple("p.twipple.jp", "https?://p\\.twipple\\.jp/([\\w\\-]+)", false) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            return null
        }

        fun buildSizedUrl(mediaUrl: String, sizeStr: String): String {
            return Pattern.compile(pattern).matcher(mediaUrl).replaceFirst(
                    "http://p.twpl.jp/show/$sizeStr/$1")
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.photo
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            // Original and large use "orig", medium and small use "large", and thumb uses "thumb".
            return buildSizedUrl(mediaUrl, "orig")
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "orig")
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "large")
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "large")
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildSizedUrl(mediaUrl, "thumb")
        }
    },
    /**
     * Group 1 holds only the digits; the sm, nm or so prefix is dropped.
     */
    Nicovideo("nico.ms", "https?://nico\\.ms/(?:sm|nm|so)(\\d+)", false) {
        override fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity?): List<String>? {
            return null
        }

        fun buildVideoUrl(mediaUrl: String, large: Boolean): String {
            val matcher = Pattern.compile(pattern).matcher(mediaUrl)
            if (matcher.find()) {
                // parseInt throws NumberFormatException when the digit run is too long for an Int.
                val i = Integer.parseInt(matcher.group(1))
                return "http://tn-skr" + (i % 4 + 1) + ".smilevideo.jp/smile?i=" + i + if (large && 16500000 < i) ".L" else ""
            }
            // A link that does not match gives an empty string, not null.
            return ""
        }

        override fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaLauncher.MediaType {
            return MediaType.video
        }

        override fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildVideoUrl(mediaUrl, true)
        }

        override fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildVideoUrl(mediaUrl, true)
        }

        override fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildVideoUrl(mediaUrl, true)
        }

        override fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            return buildVideoUrl(mediaUrl, true)
        }

        override fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String? {
            // Thumb passes large = false, so it never gets the ".L" suffix.
            return buildVideoUrl(mediaUrl, false)
        }
    };

    /**
     * Selects the per-service getter for a size; normal and medium both map to getMediumUrl.
     */
    fun getImageUrl(mediaUrl: String, entity: TwitterMediaEntity?, imageSize: TwitterUtils.ImageSize): String? {
        return when (imageSize) {
            TwitterUtils.ImageSize.original -> getOriginalUrl(mediaUrl, entity)
            TwitterUtils.ImageSize.large -> getLargeUrl(mediaUrl, entity)
            TwitterUtils.ImageSize.normal -> getMediumUrl(mediaUrl, entity)
            TwitterUtils.ImageSize.medium -> getMediumUrl(mediaUrl, entity)
            TwitterUtils.ImageSize.small -> getSmallUrl(mediaUrl, entity)
            TwitterUtils.ImageSize.thumb -> getThumbUrl(mediaUrl, entity)
        }
    }

    /**
     * The default null entity lets calls such as Instagram.getMediaType pass only the link; some
     * services return null when they have nothing to play and others return an empty list, so
     * callers must handle both.
     */
    abstract fun extractUrls(mediaUrl: String, entity: TwitterMediaEntity? = null): List<String>?

    abstract fun getMediaType(mediaUrl: String, entity: TwitterMediaEntity?): MediaType

    /**
     * Each size getter receives the raw link plus the optional entity, and each service decides
     * which of the two it reads.
     */
    abstract fun getOriginalUrl(mediaUrl: String, entity: TwitterMediaEntity?): String?

    abstract fun getLargeUrl(mediaUrl: String, entity: TwitterMediaEntity?): String?

    abstract fun getMediumUrl(mediaUrl: String, entity: TwitterMediaEntity?): String?

    abstract fun getSmallUrl(mediaUrl: String, entity: TwitterMediaEntity?): String?

    abstract fun getThumbUrl(mediaUrl: String, entity: TwitterMediaEntity?): String?

    companion object Factory {
        // The host substring test lets most services skip the regex; a null text passes no service
        // and gives an empty list, and excludeInstagram removes only the Instagram constant, so
        // instagr_am entries still pass.
        fun filterMediaUrls(mediaServices: List<MediaService>, text: String?, excludeInstagram: Boolean): List<TwitterMedia> {
            return mediaServices
                    .filter { text?.contains(it.host) ?: false }
                    .filterNot { excludeInstagram && Instagram == it }
                    .flatMap { service ->
                        val cs = mutableListOf<TwitterMedia>()

                        // The pattern is compiled on every call; group() is the whole match, not
                        // the capture group, so each TwitterMedia stores the full link with a null
                        // entity, ordered by service in list order and then by position in the
                        // text.
                        val matcher = Pattern.compile(service.pattern).matcher(text)
                        while (matcher.find()) {
                            cs.add(TwitterMedia(service, matcher.group(), null))
                        }

                        cs
                    }
        }

        fun collectMediaUrls(mediaServices: ArrayList<MediaService>,
                             list: RealmList<TwitterUrlEntity>?,
                             excludeInstagram: Boolean): ArrayList<TwitterMedia> {
            // Each entity's expanded_url is scanned separately and the results are joined in list
            // order; a null list gives a new empty ArrayList.
            return list?.map { filterMediaUrls(mediaServices, it.expanded_url, excludeInstagram) }
                    ?.flatMap { it }
                    as ArrayList<TwitterMedia>? ?: arrayListOf()
        }
    }
}
