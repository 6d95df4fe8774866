/*
 * Builds Twitter search queries and search URLs, and opens them through TwitterUtils.openUrl,
 * which proceeds only when the Twitter app is installed.
 */
package net.galnoren.android.util.twitter

import android.app.Activity
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.UrlEncoder
import java.util.Locale

object TwitterSearch {
  /**
   * Example: cats with true gives cats exclude:retweets.
   */
  fun withoutRetweets(query: String, excludeRetweets: Boolean) =
      if (excludeRetweets) "$query exclude:retweets" else query

  fun searchUrl(query: String) = "https://twitter.com/search?f=tweets&vertical=default&q=" + UrlEncoder.encode(query)

  // [query builders]

  fun searchFromUserUntil(screenName: String, untilDate: String, excludeRetweets: Boolean) =
      withoutRetweets("from:$screenName until:$untilDate", excludeRetweets)

  // [workflows]

  fun openUserSearchOnDate(activity: Activity, screenName: String, year: Int, month: Int, day: Int) {
    // day + 1 sets the until: bound to the day after the chosen one, e.g. day 14 yields until day
    // 15.
    val date = TimeUtils.createCalendar(TimeUtils.now(), year, month, day + 1)
    val query = searchFromUserUntil(screenName, TimeUtils.formatDate(date.time, TimeUtils.dateFormat, Locale.US), false)
    val url = searchUrl(query)
    TwitterUtils.openUrl(activity, url)
  }

  /**
   * Finds tweets that contain the profile URL but were not posted by that user. The retweet filter
   * is on by default, but openMentionSearch passes false.
   */
  fun mentionSearchQuery(screenName: String, excludeRetweets: Boolean = true) =
      withoutRetweets("\"twitter.com/$screenName\" -from:$screenName", excludeRetweets)

  fun openMentionSearch(activity: Activity, screenName: String) {
    val query = mentionSearchQuery(screenName, false)
    val url = searchUrl(query)
    TwitterUtils.openUrl(activity, url)
  }
}
