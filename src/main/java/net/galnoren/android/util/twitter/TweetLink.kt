/*
 * Classifies a URL into a LinkType by its host and path, computed once when the object is built.
 */
package net.galnoren.android.util.twitter

import android.net.Uri

class TweetLink(private val url: String) {
  val uri: Uri = Uri.parse(url)

  val linkType: LinkType = parseLinkType(uri)

  enum class LinkType {
    unknown,
    tweet,
    status,
    share,
    search
  }

  companion object {
    fun parseLinkType(uri: Uri): LinkType {
      if (uri.host?.endsWith("twitter.com") != true)
        return LinkType.unknown

      val p = uri.lastPathSegment

      if (p == LinkType.tweet.name)
        return LinkType.tweet
      if (p == LinkType.share.name)
        return LinkType.share
      if (p == LinkType.search.name)
        return LinkType.search
      val s = uri.pathSegments
      // Example: twitter.com/intent/tweet is tweet by its last segment, and
      // twitter.com/jack/status/20 is status, but a non-numeric id after status stays unknown.
      if (s.size >= 2 && s[s.size - 2] == LinkType.status.name && p != null && p.isNotEmpty() && p.all { it.isDigit() })
        return LinkType.status

      return LinkType.unknown
    }
  }
}
