/*
 * Holds Twitter length limits, tweet URL builders, size enums that rewrite media URLs, and the
 * path that opens URLs in the Twitter app. openUrl and openTweet both go through openUri. openUri
 * first gates on isTwitterInstalled, then falls back to the store page when the launch throws.
 */
package net.galnoren.android.util.twitter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.util.RegexMatcher
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.AppUtils
import net.galnoren.android.util.android.IntentUtil
import net.galnoren.android.util.android.crash.CrashReporter

object TwitterUtils {
  val tcoUrlLength = 23
    get

  val tweetMaxLength = 280
    get

  val longTextMaxLength = 10000
    get

  val lengthWarningThreshold = 10
    get

  private val tcoUrlLengthPlusOne = tcoUrlLength + 1

  fun buildHttpTweetUrl(tweet: TwitterTweet?): String {
    return if (tweet == null) TextUtil.empty else "https?://twitter.com/${tweet.user?.screen_name}/status/${tweet.tweet_id}"
  }

  fun buildTweetUrl(tweet: TwitterTweet?): String {
    return if (tweet == null) TextUtil.empty else "https://twitter.com/${tweet.user?.screen_name}/status/${tweet.tweet_id}"
  }

  // [open twitter]

  private val TWITTER_PACKAGE_NAME = "com.twitter.android"

  fun openUrl(activity: Activity, url: String, requestCode: Int? = null) = openUri(activity, Uri.parse(url), requestCode)

  fun openUri(activity: Activity, uri: Uri, requestCode: Int?) {
    // When the app is missing, promptInstallIfMissing has already opened the store page, so this
    // just returns.
    if (!isTwitterInstalled(activity)) {
      return
    }
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // The intent is tied to the Twitter package, so only that app can handle it; a failed start is
    // reported and sends the user to the store.
    intent.setPackage(TWITTER_PACKAGE_NAME)

    try {
      // A null requestCode starts the activity without expecting a result.
      if (requestCode == null) {
        activity.startActivity(intent)
      } else {
        activity.startActivityForResult(intent, requestCode)
      }
    } catch (e: Exception) {
      CrashReporter.report(e)
      IntentUtil.openMarketPage(activity, TWITTER_PACKAGE_NAME)
    }
  }

  fun openTweet(activity: Activity, twitterTweet: TwitterTweet, requestCode: Int? = null) =
      openUrl(activity, buildTweetUrl(twitterTweet), requestCode)

  /**
   * seconds: tweets 600, lists 3600, users and retweets 180 each.
   */
  enum class ApiLimit constructor(val seconds: Long) {
    tweets((15 * 40).toLong()),
    lists((15 * 240).toLong()),
    users((15 * 12).toLong()),
    retweets((15 * 12).toLong());
  }

  enum class TweetAction {
    tweet,
    reply,
    quote,
    feedback;
  }

  @JvmStatic
  fun extractScreenName(url: String) = RegexMatcher.findFirst(url, "^https?://twitter.com/([a-zA-Z0-9_]+)/?$")?.second

  fun isTwitterInstalled(activity: Activity) = AppUtils.promptInstallIfMissing(activity, TWITTER_PACKAGE_NAME)

  enum class ImageSize(width: Int, height: Int, private val suffix: String) {
    original(0, 0, ":orig"),
    large(2048, 2048, ":large"),
    normal(1200, 1200, TextUtil.empty),
    medium(1200, 1200, ":medium"),
    small(680, 680, ":small"),
    thumb(150, 150, ":thumb");

    // Example: a URL ending .jpg becomes .jpg:large; normal adds nothing, and null stays null.
    fun appendSuffix(s: String?) = if (s == null) null else "$s$suffix"

    companion object
  }

  enum class ProfileImageSize(private val width: Int, private val height: Int) {
    original(0, 0),
    bigger(73, 73),
    normal(48, 48),
    mini(24, 24);

    fun resizeUrl(s: String?): String {
      // Expects the _normal form: ..._normal.jpg becomes ..._bigger.jpg, ..._mini.jpg, or ....jpg
      // for original. Unlike ImageSize, null gives an empty string.
      return if (s == null) TextUtil.empty else when (this) {
        bigger -> s.replace("normal", this.name)
        normal -> s
        mini -> s.replace("normal", this.name)
        original -> s.replace("_normal", TextUtil.empty)
      }
    }
  }

  enum class BannerSize(private val width: Int, private val height: Int, private val suffix: String) {
    original(0, 0, TextUtil.empty),
    size1500(1500, 500, "/1500x500"),
    size600(600, 200, "/600x200"),
    size300(300, 100, "/300x100");

    fun appendSuffix(s: String?): String {
      // Adds a path segment such as /600x200; original adds nothing, and null gives an empty
      // string.
      return if (s == null) TextUtil.empty else "$s$suffix"
    }
  }
}
