package net.galnoren.android.util.twitter

import net.galnoren.android.util.UrlFetcher
import net.galnoren.android.util.android.Logger
import java.util.Collections
import java.util.regex.Pattern

object PreviewCache {
  private val urlCache: MutableMap<String, String> = Collections.synchronizedMap(HashMap())

  init {
    Logger.logWarning("Cache initialized.")
  }

  /**
   * Because . does not match line breaks, property must come before content on the same line.
   */
  private val IMAGE_PATTERN = "property=\"og:image\".+?content=\"(.*?)\""

  private val VIDEO_PATTERN = "property=\"twitter:player:stream\".+?content=\"(.*?)\""

  fun getPhotoUrl(url: String): String? {
    resolveMedia(url)
    return urlCache["photo://$url"]
  }

  fun getVideoUrl(url: String): String? {
    resolveMedia(url)
    return urlCache["video://$url"]
  }

  @Synchronized
  fun resolveMedia(url: String) {
    // The page URL mapped to itself marks it as fetched. It is stored only after a successful
    // fetch, so a null fetch is retried, while a page without matching tags is never fetched
    // again.
    if (urlCache[url] != null) {
      Logger.logInfo("cache hit. url: $url")
    } else {
      val html = UrlFetcher.fetchText(url) ?: return

      urlCache[url] = url

      val photoPattern = Pattern.compile(IMAGE_PATTERN)
      val videoPattern = Pattern.compile(VIDEO_PATTERN)

      val photoMatcher = photoPattern.matcher(html)
      val videoMatcher = videoPattern.matcher(html)

      if (photoMatcher.find())
        urlCache["photo://$url"] = photoMatcher.group(1)

      if (videoMatcher.find())
        urlCache["video://$url"] = videoMatcher.group(1)
    }
  }
}
