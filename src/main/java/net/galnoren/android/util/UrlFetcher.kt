/*
 * Downloads text over HTTP, either blocking through fetchText or on a new thread through
 * fetchAsync, whose result reaches a FetchCallback. Both paths use configureConnection to enable
 * redirects and a fixed desktop browser User-Agent before connecting. Each then follows any
 * Location header left in the response, picks a charset and decodes the body through readText.
 * fetchAsync can also skip the body when the server's Last-Modified equals the value the caller
 * passed.
 */
package net.galnoren.android.util

import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.Logger
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.regex.Pattern

object UrlFetcher {

    interface FetchCallback {
        fun onFetched(active: Boolean, lastModified: String, text: String)
    }

    private val userAgentHeader = "User-Agent"
    private val userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.71 Safari/537.36"

    /**
     * Request properties must be set before connect, so connect comes last; afterwards the
     * response headers and stream are available.
     */
    fun configureConnection(httpURLConnection: HttpURLConnection, followRedirects: Boolean, setUserAgent: Boolean) {
        if (followRedirects) {
            httpURLConnection.instanceFollowRedirects = true
        }
        if (setUserAgent) {
            httpURLConnection.setRequestProperty(userAgentHeader, userAgent)
        }
        httpURLConnection.connect()
    }

    fun fetchAsync(url: String, httpCallback: FetchCallback, charset: String? = null, lastModified: String? = null) {
        Thread(UrlFetchTask(url, httpCallback, charset, lastModified)).start()
    }

    fun readText(inputStream: InputStream, charset: String?): String {
        return StreamUtil.readString(inputStream, charset)
    }

    /**
     * Returns TextUtil.empty for FileNotFoundException, which HttpURLConnection raises on a 404,
     * and for an unknown host, but returns null for any other exception.
     */
    fun fetchText(urlString: String): String? {
        val connection = URL(urlString).openConnection() as HttpURLConnection
        try {
            configureConnection(connection, true, true)
            val inputStream = connection.inputStream
            val location = connection.getHeaderField("Location")
            // Automatic redirects do not cross protocols, so a Location still present here is
            // followed by recursing.
            if (null != location) {
                return fetchText(location)
            }
            val contentTypeHeader = connection.getHeaderField("Content-type")
            // For a Content-type of text/html; charset=UTF-8 the captured group is UTF-8; without
            // a match, null is passed on to StreamUtil.readString.
            val matcher = Pattern.compile("charset=([^ ;]+)").matcher(contentTypeHeader ?: TextUtil.empty)
            val charset = if (matcher.find()) {
                matcher.group(1)
            } else {
                null
            }
            return readText(inputStream, charset)
        } catch (e: FileNotFoundException) {
            Logger.logException(null, e)
            return TextUtil.empty
        } catch (e: UnknownHostException) {
            Logger.logException(null, e)
            return TextUtil.empty
        } catch (e: Exception) {
            Logger.logException(null, e)
        } finally {
            connection.disconnect()
        }
        return null
    }

    private class UrlFetchTask(private val url: String, private val callback: FetchCallback, private val charset: String?, private val lastModified: String?) : Runnable {
        override fun run() {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                configureConnection(connection, true, true)
                val inputStream = connection.inputStream
                val location = connection.getHeaderField("Location")
                if (null != location) {
                    // The redirect target is fetched on a new thread with the same callback,
                    // charset and lastModified, and this thread ends without calling back.
                    fetchAsync(location, callback, charset, lastModified)
                    return
                }
                // This local shadows the constructor's lastModified, which is reached as
                // this.lastModified.
                val lastModified = connection.getHeaderField("Last-Modified")
                // 更新日時が同じであればすべての処理を中断
                if (null != this.lastModified && lastModified == this.lastModified) {
                    callback.onFetched(false, lastModified, TextUtil.empty)
                    return
                }
                val contentTypeHeader = connection.getHeaderField("Content-type")
                val matcher = Pattern.compile("charset=([^ ;]+)").matcher(contentTypeHeader ?: TextUtil.empty)
                // A charset given by the caller wins over the header's, which is parsed only when
                // none was given.
                val usingCharset = charset ?: if (matcher.find()) {
                    matcher.group(1)
                } else null
                val text = readText(inputStream, usingCharset)
                callback.onFetched(true, lastModified ?: TextUtil.empty, text)
            } catch (e: Exception) {
                // Any failure reports active false with TextUtil.empty for both fields; callbacks
                // always run on a worker thread, never the caller's.
                CrashReporter.report(e)
                callback.onFetched(false, TextUtil.empty, TextUtil.empty)
            } finally {
                connection.disconnect()
            }
        }
    }
}
