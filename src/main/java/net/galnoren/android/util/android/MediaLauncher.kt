/*
 * Opens media from the app's views: photos go to ImageViewPagerActivity and videos or animated
 * GIFs to VideoPlayerActivity, with URLs and options passed as intent extras keyed by IntentExtra
 * names. openMediaFromView reads the media type and URLs from view tags and chooses the path. When
 * several video variants exist, showVideoChooser offers a dialog listing them largest first, and
 * MediaChoiceListener plays the picked one. The image viewer also receives the Twitter consumer
 * key and secret and the active session's token and secret from TwitterCore, and is started for a
 * result with the image_viewer request code.
 */
package net.galnoren.android.util.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.view.View
import com.twitter.sdk.android.core.TwitterCore
import net.galnoren.android.txiicha.activity.ImageViewPagerActivity
import net.galnoren.android.txiicha.activity.VideoPlayerActivity
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.AppConstants

object MediaLauncher {
    /**
     * Constant names, read through name, are the extra keys, so renaming a constant changes the
     * key written into every intent built here.
     */
    enum class IntentExtra {
        type,
        url,
        url_array,
        size,
        consider_exif_params,
        image_res_id,
        image_res_id_array,
        preview_image_url,
        consumer_key,
        consumer_secret,
        access_token,
        access_token_secret,
    }

    enum class MediaType {
        photo,
        video,
        animated_gif;

        companion object {
            /**
             * A null or unknown name, including a different case such as "Video", falls back to
             * photo, because valueOf throws for names that match no constant.
             */
            fun fromName(type: String?): MediaType {
                if (type == null) {
                    return MediaType.photo
                }

                try {
                    return valueOf(type)
                } catch (e: Exception) {
                    return MediaType.photo
                }
            }
        }
    }

    /**
     * The URL becomes the intent data, and the media type string is passed on as given, without
     * being checked against MediaType.
     */
    fun playVideo(activity: Activity, url: String, mediaType: String, previewImageUrl: String?) {
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        intent.data = Uri.parse(url)
        intent.putExtra(IntentExtra.type.name, mediaType)
        intent.putExtra(IntentExtra.preview_image_url.name, previewImageUrl)
        activity.startActivity(intent)
    }

    /**
     * Does nothing for a null or empty list and plays a single URL directly, without a dialog.
     */
    fun showVideoChooser(activity: Activity, urls: List<String>?, mediaType: String, thumbnailUrl: String?) {
        if (urls == null) {
            return
        } else if (urls.isEmpty()) {
            return
        } else if (1 == urls.size) {
            playVideo(activity, urls[0], mediaType, thumbnailUrl)
            return
        } else {
            val builder = AlertDialog.Builder(activity)
            val temp = ArrayList<Triple<Int, String, String>>()
            urls.forEach {
                // resolution segment such as "/1280x720/" in the video URL
                val match = Regex("/(([0-9]+)x[0-9]+)/").find(it)
                // Example: a URL containing "/1280x720/" gives size 1280 (the width) and label
                // text "1280x720"; a URL without such a segment gets size 0 and the unspecified
                // label, so it sorts last.
                val videoSize = if (match != null) match.groupValues[2].toInt() else 0
                val hostAndPath = match?.groupValues?.get(1) ?: activity.getString(R.string.unspecified_playable)
                val label = activity.getString(R.string.size) + ": ${hostAndPath}"
                temp.add(Triple(videoSize, label, it))
            }
            if (temp.size > 1) {
                // Orders entries by width, largest first.
                temp.sortWith(SizeComparator<Triple<Int, String, String>>())
            }
            // Labels are taken from temp after sorting, so dialog row which matches temp[which],
            // which MediaChoiceListener relies on.
            builder.setTitle(R.string.play_video)
                    .setItems(ArrayList<String>(temp.map { it.second }).toTypedArray(), MediaChoiceListener(activity, temp, mediaType, thumbnailUrl))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

    private class MediaChoiceListener(private val activity: Activity, private val list: ArrayList<Triple<Int, String, String>>, private val mediaType: String, private val thumbnailUrl: String?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            playVideo(activity, list[which].third, mediaType, thumbnailUrl)
        }
    }
    private class SizeComparator<T>: Comparator<T> {
        /**
         * Comparing b against a gives descending order of first; the casts assume every element is
         * a Triple whose first is an Int.
         */
        override fun compare(a: T, b: T): Int = compareValues((b as Triple<Int, String, String>).first, (a as Triple<Int, String, String>).first)
    }

    fun getDefaultMimeType(): String {
        return "video/mp4"
    }

    /**
     * Reads the token and secret of TwitterCore's active session, so a session must be active
     * before this is called.
     */
    fun openImageViewer(activity: Activity, url: String, urls: Array<String>? = null, considerExifParams: Boolean = false) {
        val intent = Intent(activity, ImageViewPagerActivity::class.java)
        intent.data = Uri.parse(url)
        if (urls != null) {
            intent.putExtra(IntentExtra.url_array.name, urls)
        }
        intent.putExtra(IntentExtra.consider_exif_params.name, considerExifParams)
        val consumerKey = TwitterCore.getInstance().authConfig.consumerKey
        val consumerSecret = TwitterCore.getInstance().authConfig.consumerSecret
        val accessToken = TwitterCore.getInstance().sessionManager.activeSession.authToken.token
        val accessTokenSecret = TwitterCore.getInstance().sessionManager.activeSession.authToken.secret
        intent.putExtra(IntentExtra.consumer_key.name, consumerKey)
        intent.putExtra(IntentExtra.consumer_secret.name, consumerSecret)
        intent.putExtra(IntentExtra.access_token.name, accessToken)
        intent.putExtra(IntentExtra.access_token_secret.name, accessTokenSecret)

        activity.startActivityForResult(intent, AppConstants.RequestCode.image_viewer.code)
    }

    /**
     * Opens the same viewer on resource IDs instead of a URL; no intent data or credentials are
     * set.
     */
    fun openImageResources(activity: Activity, imageResId: Int, imageResIdArray: IntArray) {
        val intent = Intent(activity, ImageViewPagerActivity::class.java)
        intent.putExtra(IntentExtra.image_res_id.name, imageResId)
        intent.putExtra(IntentExtra.image_res_id_array.name, imageResIdArray)

        activity.startActivityForResult(intent, AppConstants.RequestCode.image_viewer.code)
    }

    /**
     * Expects tag_media_type on the view; video and animated_gif use tag_media_url with optional
     * tag_video_urls and tag_thumbnail_url, any other type uses tag_photo_viewer_url with optional
     * tag_photo_viewer_url_array.
     */
    fun openMediaFromView(activity: Activity, view: View) {
        // photos or videos
        val mediaType = view.getTag(R.id.tag_media_type) as String?
        if ((mediaType == MediaType.video.name) || (mediaType == MediaType.animated_gif.name)) {
            val mediaUrl = view.getTag(R.id.tag_media_url) as String
            val videoUrls = view.getTag(R.id.tag_video_urls) as List<String>?
            val thumbnailUrl = view.getTag(R.id.tag_thumbnail_url) as String?
            if (videoUrls != null) {
                showVideoChooser(activity, videoUrls, mediaType, thumbnailUrl)
            } else {
                // Without variant URLs, the media URL goes to IntentUtil.openUrlChooser instead of
                // the player.
                IntentUtil.openUrlChooser(activity, mediaUrl)
            }
        } else {
            val photoUrlArray = ArrayList<String>()
            // Each array element is turned into text; a missing tag or a non-array value leaves
            // the list empty, and an empty array is still passed on rather than null.
            view.getTag(R.id.tag_photo_viewer_url_array)?.let { (it as? Array<*>)?.forEach { photoUrlArray.add("$it") } }
            val photoUrl = view.getTag(R.id.tag_photo_viewer_url) as String
            MediaLauncher.openImageViewer(activity, photoUrl, photoUrlArray.toTypedArray())
        }
    }
}
