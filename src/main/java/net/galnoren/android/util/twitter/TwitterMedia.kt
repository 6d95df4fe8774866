/*
 * Wraps a media URL together with the MediaService that interprets it. The media type, the URL
 * list and the sized image URL are all delegated to that service, along with the optional Twitter
 * media entity.
 */
package net.galnoren.android.util.twitter

import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity
import net.galnoren.android.util.android.MediaLauncher

class TwitterMedia(val mediaService: MediaService, val mediaUrl: String, private val entity: TwitterMediaEntity?) {

    /**
     * Requires media_url to be non-null; a null value throws at construction.
     */
    constructor(twitterMediaEntity: TwitterMediaEntity) :
            this(MediaService.Twitter, twitterMediaEntity.media_url!!, twitterMediaEntity)

    val media: MediaLauncher.MediaType
        get() = mediaService.getMediaType(mediaUrl, entity)

    val mediaUrls: List<String>?
        get() = mediaService.extractUrls(mediaUrl, entity)

    fun getImageUrl(imageSize: TwitterUtils.ImageSize): String? {
        return mediaService.getImageUrl(mediaUrl, entity, imageSize)
    }

    companion object {

        /**
         * True when any item's service has sizeFallback set; false for an empty list.
         */
        fun anyAvailable(twitterMedias: List<TwitterMedia>): Boolean {
            twitterMedias
                    .filter { it.mediaService.sizeFallback }
                    .forEach { return true }
            return false
        }

        /**
         * Keeps only photo items; the !! makes a null image URL for a photo throw.
         */
        fun getPhotoUrls(twitterMedias: List<TwitterMedia>, imageSize: TwitterUtils.ImageSize): List<String> {
            return twitterMedias
                    .filter { MediaLauncher.MediaType.photo == it.media }
                    .map { it.getImageUrl(imageSize)!! }
        }
    }
}
