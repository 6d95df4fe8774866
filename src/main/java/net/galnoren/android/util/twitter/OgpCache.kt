/*
 * Fetches web pages and extracts the Open Graph title, description and image URL with regular
 * expressions. Results are cached in one process-wide synchronized map keyed by the page URL plus
 * a prefix. getMetadata and getImageUrl each call cacheUrl first, so the first lookup of a URL
 * blocks on a network fetch and later lookups only read the map. A marker entry under the bare URL
 * records that a fetch succeeded. Amazon pages are parsed by cacheBody instead, with meta-name and
 * large-image patterns.
 */
package net.galnoren.android.util.twitter

import android.content.Context
import android.text.Html
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.UrlFetcher
import net.galnoren.android.util.android.Logger
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern

object OgpCache {
    /**
     * Key prefixes keep the three extracted values for one URL apart from each other and from the
     * bare-URL marker entry.
     */
    private val titlePrefix = "title://"
    private val descriptionPrefix = "description://"
    private val imagePrefix = "image://"
    private val ogTitlePattern = "property=\"og:title\".+?content=\"(.*?)\""
    /**
     * [\s\S] lets the description run across line breaks; the .+? gap still needs property and
     * content on the same line, and the other patterns stop at a newline.
     */
    private val ogDescriptionPattern = "property=\"og:description\".+?content=\"([\\s\\S]*?)\""
    private val ogImagePattern = "property=\"og:image\".+?content=\"(.*?)\""
    private val metaTitlePattern = "<meta name=\"title\".+?content=\"(.*?)\""
    private val metaDescriptionPattern = "<meta name=\"description\".+?content=\"(.*?)\""
    /**
     * Matches a JSON-style "large":"..." field and takes the first such value as the image URL.
     */
    private val largeImagePattern = "\"large\":\"([^\"]+)\""
    private val cache = Collections.synchronizedMap(HashMap<String, String>())

    init {
        Logger.logWarning("Cache initialized.")
    }

    /**
     * Joins title and description with a newline, dropping whichever is missing; e.g. only a
     * description yields just that text, and neither yields the localized no-metadata message.
     */
    fun getMetadata(context: Context, url: String): String {
        cacheUrl(url)
        val title: String? = cache[titlePrefix + url]
        val description: String? = cache[descriptionPrefix + url]
        var result = TextUtil.empty
        if (title != null) result += title
        if (description != null) result += (if (result.isNotEmpty()) "\n" else TextUtil.empty) + description
        if (result.isEmpty()) result = MyApplication.formatString(context, R.string.this_site_has_no_facebook_ogp_metadata)
        return result
    }

    fun getImageUrl(url: String): String? {
        cacheUrl(url)
        return cache[imagePrefix + url]
    }

    // True while the URL has not been fetched yet, or when an image was found for it.
    fun isCached(url: String): Boolean {
        if (cache[url] == null) return true
        return cache[imagePrefix + url] != null
    }

    @Synchronized
    fun cacheUrl(url: String) {
        // Any value under the bare URL means an earlier fetch succeeded, so the page is neither
        // fetched nor parsed again.
        val body = cache[url]
        if (body != null) {
            Logger.logInfo("cache hit. url: " + url)
            return
        }

        // A null fetch stores nothing, so the next call for this URL fetches again.
        val data = UrlFetcher.fetchText(url)
        if (data != null) {
            cache[url] = url
            Logger.logInfo("url cashed: " + url)

            // A substring test on the whole URL, so any URL containing amazon.com or amazon.co.jp,
            // even in its path or query, skips the og: patterns.
            if (arrayOf("amazon.com", "amazon.co.jp").any { url.contains(it) }) {
                cacheBody(url, data)
                return
            }

            // Each matcher's find() takes only the first match in the page.
            val ogTitle = Pattern.compile(ogTitlePattern).matcher(data)
            val ogDescription = Pattern.compile(ogDescriptionPattern, Pattern.MULTILINE).matcher(data)
            val ogImage = Pattern.compile(ogImagePattern).matcher(data)

            if (ogTitle.find())  {
                val title = ogTitle.group(1)
                // Html.fromHtml decodes entities, e.g. "&amp;" becomes "&". Image URLs are stored
                // undecoded.
                cache[titlePrefix + url] = Html.fromHtml(title).toString()
                Logger.logInfo("title cached: " + title)
            }
            if (ogDescription.find())  {
                val description = ogDescription.group(1)
                cache[descriptionPrefix + url] = Html.fromHtml(description).toString()
                Logger.logInfo("description cached: " + description)
            }
            if (ogImage.find())  {
                val imageUrl = ogImage.group(1)
                cache[imagePrefix + url] = imageUrl
                Logger.logInfo("imageUrl cached: " + imageUrl)
            }
        }
    }

    /**
     * Does not set the bare-URL marker, so when called directly isCached stays true and cacheUrl
     * would still fetch the page.
     */
    @Synchronized
    fun cacheBody(url: String, body: String) {
        val ogTitle = Pattern.compile(metaTitlePattern).matcher(body)
        val ogDescription = Pattern.compile(metaDescriptionPattern, Pattern.MULTILINE).matcher(body)
        val ogImage = Pattern.compile(largeImagePattern).matcher(body)

        if (ogTitle.find())  {
            val title = ogTitle.group(1)
            cache[titlePrefix + url] = Html.fromHtml(title).toString()
            Logger.logInfo("title cached: " + title)
        }
        if (ogDescription.find())  {
            val description = ogDescription.group(1)
            cache[descriptionPrefix + url] = Html.fromHtml(description).toString()
            Logger.logInfo("description cached: " + description)
        }
        if (ogImage.find())  {
            val imageUrl = ogImage.group(1)
            cache[imagePrefix + url] = imageUrl
            Logger.logInfo("imageUrl cached: " + imageUrl)
        }
    }
}
