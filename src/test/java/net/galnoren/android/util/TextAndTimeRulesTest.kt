/*
 * Pins the rules of the text and time helpers: tweet length with URLs counted at the t.co length,
 * the compose bar's warning threshold, relative time labels, elapsed seconds from stored stamps
 * and HTTP dates, and short count labels. Each test feeds fixed inputs and compares exact results.
 * Time tests build dates from the current clock and allow two seconds of slack.
 */
package net.galnoren.android.util

import net.galnoren.android.util.twitter.DateFormatter
import net.galnoren.android.util.twitter.TwitterUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TextAndTimeRulesTest {

    private val tco = TwitterUtils.tcoUrlLength

    /**
     * The maximum minus the counted length. It goes negative once the text is over the limit.
     */
    private fun remaining(text: String) = TwitterUtils.tweetMaxLength - TextUtil.countCharacters(text, tco)

    @Test
    fun tweetLengthCountsEachUrlAtTheTcoLengthAndCodePointsAsOne() {
        val longUrl = "https://example.com/" + "a".repeat(100)
        // "see: " counts 5, the URL counts 23 however long it is, and " end" counts 4, giving 32.
        assertEquals(5 + 23 + 4, TextUtil.countCharacters("see: $longUrl end", tco))
        // Two URLs at 23 each plus the space between them: 47.
        assertEquals(2 * 23 + 1, TextUtil.countCharacters("http://a.b/c http://d.e", tco))
        // An emoji outside the BMP is one character, not two UTF-16 units.
        assertEquals(3, TextUtil.countCharacters("a\uD83D\uDE00b", tco))
    }

    @Test
    fun composeBarWarnsOnlyOnceTheRemainingCountReachesTheWarningThreshold() {
        // Warns when the characters left are at or below the threshold.
        val warns = { text: String -> TwitterUtils.lengthWarningThreshold >= remaining(text) }
        // One character short of the boundary leaves threshold + 1 remaining, so there is no
        // warning. The next line reaches the boundary exactly.
        assertFalse(warns("x".repeat(TwitterUtils.tweetMaxLength - TwitterUtils.lengthWarningThreshold - 1)))
        assertTrue(warns("x".repeat(TwitterUtils.tweetMaxLength - TwitterUtils.lengthWarningThreshold)))
        // A URL typed long still counts 23, so it does not push the text over.
        assertFalse(warns("x".repeat(200) + " https://example.com/" + "p".repeat(200)))
        assertTrue(remaining("x".repeat(TwitterUtils.tweetMaxLength + 1)) < 0)
    }

    @Test
    fun relativeTimesStepFromSecondsToMinutesHoursDaysThenTheDate() {
        val context = RuntimeEnvironment.getApplication()
        val now = Date().time
        val ago = { ms: Long -> DateFormatter.formatTimeSpanDefault(context, Date(now - ms), true) }
        assertEquals("30s", ago(30 * DateUtils.TIME_SPAN_SECOND))
        assertEquals("5m", ago(5 * DateUtils.TIME_SPAN_MINUTE + 10 * DateUtils.TIME_SPAN_SECOND))
        // Units round down: 5m10s shows "5m" and 2h59m shows "2h".
        assertEquals("2h", ago(2 * DateUtils.TIME_SPAN_HOUR + 59 * DateUtils.TIME_SPAN_MINUTE))
        assertEquals("6d", ago(6 * DateUtils.TIME_SPAN_DAY))
        // Eight days is past the day labels, so the date is shown in yyyy/MM/dd in the default
        // locale.
        val old = Date(now - 8 * DateUtils.TIME_SPAN_DAY)
        assertEquals(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(old),
            DateFormatter.formatTimeSpanDefault(context, old, true))
        // With the last argument false, the same old date gives an empty string.
        assertEquals("", DateFormatter.formatTimeSpanDefault(context, old, false))
    }

    @Test
    fun storedTimestampsAndHttpDatesGiveTheSecondsSince() {
        val twoHoursAgo = Date(System.currentTimeMillis() - 2 * DateUtils.TIME_SPAN_HOUR)
        // Local-time stamp in the stored format. The 2.0 deltas below allow for clock movement
        // during the test.
        val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(twoHoursAgo)
        assertEquals(7200.0, TimeUtils.elapsedSeconds(stamp).toDouble(), 2.0)
        assertEquals(0.0, TimeUtils.elapsedSeconds(TimeUtils.now()).toDouble(), 2.0)
        // Stamps sort as text in time order.
        assertTrue(stamp < TimeUtils.now())
        // HTTP date format, with the zone forced to GMT.
        val http = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        http.timeZone = TimeZone.getTimeZone("GMT")
        assertEquals(7200.0, TimeUtils.secondsSinceText(http.format(twoHoursAgo)).toDouble(), 2.0)
    }

    @Test
    fun countsShortenToThousandsAndMillionsAndZeroCanShowNothing() {
        assertEquals("999", NumberFormatter.formatNumber(999))
        assertEquals("1K", NumberFormatter.formatNumber(1000))
        // 1999 gives "1.9K", so the decimal is cut, not rounded. 12345 gives "12K" with no
        // decimal.
        assertEquals("1.9K", NumberFormatter.formatNumber(1999))
        assertEquals("12K", NumberFormatter.formatNumber(12345))
        assertEquals("3.4M", NumberFormatter.formatNumber(3456789))
        // The second argument is shown for zero only. Other values, such as 5, still format
        // normally.
        assertEquals("", NumberFormatter.formatNumber(0, ""))
        assertEquals("5", NumberFormatter.formatNumber(5, ""))
    }
}
