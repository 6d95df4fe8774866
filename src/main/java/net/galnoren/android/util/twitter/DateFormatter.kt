/*
 * Turns Twitter-style timestamp strings and epoch milliseconds into display text. Anything younger
 * than a week shows a relative count in seconds, minutes, hours or days; anything older shows a
 * formatted date, or empty text. String inputs are parsed with the fixed English pattern. They
 * then flow through formatTimeSpanDefault into formatTimeSpan, which picks the unit.
 */
package net.galnoren.android.util.twitter

import android.content.Context
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.DateUtils
import net.galnoren.android.util.TextUtil
import java.util.Date
import java.util.Locale

object DateFormatter {

    /**
     * Day and month names in this pattern are English abbreviations, so every parse here passes
     * Locale.ENGLISH regardless of the device locale.
     */
    val datePattern = "EEE MMM dd HH:mm:ss Z yyyy"
    
    fun formatTimeSpanDefault(context: Context, createdAt: Date, shouldShowDate: Boolean): String {
        return formatTimeSpan(context, createdAt, shouldShowDate,
                R.string.datetime_second, R.string.datetime_minute, R.string.datetime_hour, R.string.datetime_day, R.string.format_date)
    }

    fun formatTimeSpan(context: Context, createdAt: Date, shouldShowDate: Boolean,
                       secondResId: Int, minuteResId: Int, hourResId: Int, dayResId: Int, patternResId: Int): String {
        // Elapsed milliseconds from createdAt to now; a createdAt in the future gives a negative
        // span, which falls into the seconds branch.
        val timeSpan = Date().time - createdAt.time
        return when {
            // Branches are tested from the smallest unit upward, and each count is Long division,
            // so it is truncated; e.g. a span of 2.5 times TIME_SPAN_HOUR passes the hour test and
            // shows 2.
            DateUtils.TIME_SPAN_MINUTE > timeSpan -> context.getString(secondResId, timeSpan / DateUtils.TIME_SPAN_SECOND)
            DateUtils.TIME_SPAN_HOUR > timeSpan -> context.getString(minuteResId, timeSpan / DateUtils.TIME_SPAN_MINUTE)
            DateUtils.TIME_SPAN_DAY > timeSpan -> context.getString(hourResId, timeSpan / DateUtils.TIME_SPAN_HOUR)
            DateUtils.TIME_SPAN_WEEK > timeSpan -> context.getString(dayResId, timeSpan / DateUtils.TIME_SPAN_DAY)
            // At a week or more, shouldShowDate false yields empty text instead of a date.
            !shouldShowDate -> TextUtil.empty
            else -> DateUtils.format(createdAt, context.getString(patternResId))
        }
    }

    fun formatTimeSpanMillis(context: Context, createdAt: Long, shouldShowDate: Boolean): String {
        return formatTimeSpanDefault(context, Date(createdAt), shouldShowDate)
    }

    fun formatCreatedAt(context: Context, createdAtStr: String, shouldShowDate: Boolean): String {
        // When TextUtil.isNotEmpty rejects the string, empty text is returned without attempting a
        // parse.
        if (!TextUtil.isNotEmpty(createdAtStr)) return TextUtil.empty
        return formatTimeSpanDefault(context, DateUtils.parse(createdAtStr, datePattern, Locale.ENGLISH), shouldShowDate)
    }

    /**
     * Shared by the two string formatters below, which, unlike formatCreatedAt, do no empty check
     * first.
     */
    fun parseDate(createdAtStr: String): Date {
        return DateUtils.parse(createdAtStr, datePattern, Locale.ENGLISH)
    }

    fun formatDateTime(context: Context, createdAtStr: String): String {
        val dateTime = parseDate(createdAtStr)
        return DateUtils.format(dateTime, context.getString(R.string.format_datetime))
    }

    fun formatDateTimeShort(context: Context, createdAtStr: String): String {
        val dateTime = parseDate(createdAtStr)
        return DateUtils.format(dateTime, context.getString(R.string.format_datetime_short))
    }

    /**
     * Same short pattern as formatDateTimeShort, but for epoch milliseconds, so no parsing is
     * needed.
     */
    fun formatDateTimeShortMillis(context: Context, time: Long): String {
        val dateTime = Date(time)
        return DateUtils.format(dateTime, context.getString(R.string.format_datetime_short))
    }
}
