/*
 * Adds HTTP headers to image requests for ton.twitter.com URLs.
 */
package net.galnoren.android.util.android

import android.content.Context
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import java.net.HttpURLConnection

class TwitterHeaderDownloader(context: Context) : BaseImageDownloader(context) {

  override fun createConnection(url: String?, extra: Any?): HttpURLConnection {
    val connection = super.createConnection(url, extra)
    // Headers are applied only when extra is a Map, and its keys and values must be strings, or
    // the casts throw.
    if (extra is Map<*, *> && url != null && url.contains("ton.twitter.com")) {
      for ((key, value) in extra) {
        connection.setRequestProperty(key as String, value as String)
      }
    }
    return connection
  }
}
