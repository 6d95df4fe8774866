/*
 * Fetches a page once and caches the URL of its og:image photo, or, when none is present, its
 * og:video:secure_url video. Results go in a synchronized map keyed by prefixed page URLs.
 * getPhotoUrl and getVideoUrl run cacheUrl first, so for any page at most one of them returns
 * non-null.
 */
package net.galnoren.android.util.twitter

import net.galnoren.android.util.UrlFetcher
import net.galnoren.android.util.android.Logger
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern

object PhotoVideoCache {
    private val photoPattern = "property=\"og:image\".+?content=\"(.*?)\""
    private val videoPattern = "property=\"og:video:secure_url\".+?content=\"(.*?)\""
    private val displayUrlPattern = "\"node\":\\s*\\{\"__typename\":.*?display_url\":\\s*\"(.*?)\""
    private val cache = Collections.synchronizedMap(HashMap<String, String>())

    init {
        Logger.logWarning("Cache initialized.")
    }

    fun getPhotoUrl(url: String): String? {
        cacheUrl(url)
        return cache["photo://" + url]
    }

    fun getVideoUrl(url: String): String? {
        cacheUrl(url)
        return cache["video://" + url]
    }

    @Synchronized
    fun cacheUrl(url: String) {
        // A bare-URL entry marks a successful earlier fetch; a failed fetch leaves none and is
        // retried on the next call.
        val body = cache[url]
        if (body != null) {
            Logger.logInfo("cache hit. url: " + url)
            return
        }

        val data = UrlFetcher.fetchText(url)
        if (data != null) {
            cache[url] = url
            Logger.logInfo("url cashed: " + url)

            val photoMatcher = Pattern.compile(photoPattern).matcher(data)
            val videoMatcher = Pattern.compile(videoPattern).matcher(data)

            var isVideo = false

            // A photo wins: the video pattern is tried only when no og:image is found.
            if (photoMatcher.find())  {
                val photoUrl = photoMatcher.group(1)
                cache["photo://" + url] = photoUrl
                Logger.logInfo("photoUrl cached: " + photoUrl)
            } else if (videoMatcher.find())  {
                val videoUrl = videoMatcher.group(1)
                cache["video://" + url] = videoUrl
                Logger.logInfo("photoUrl cached: " + videoUrl)
                isVideo = true
            }

            cache["count://" + url] = if (isVideo) "1" else "0"
        }
    }
}
