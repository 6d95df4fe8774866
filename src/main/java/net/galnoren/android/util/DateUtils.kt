/*
 * Millisecond spans, each built from the one before: a day is 24 × 3,600,000 = 86,400,000 ms. Also
 * formats a date through TimeUtils and parses with an explicit locale.
 */
package net.galnoren.android.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time spans in milliseconds, and date text in and out.
 */
object DateUtils {
    const val TIME_SPAN_SECOND: Long = 1000
    const val TIME_SPAN_MINUTE: Long = 60 * TIME_SPAN_SECOND
    const val TIME_SPAN_HOUR: Long = 60 * TIME_SPAN_MINUTE
    const val TIME_SPAN_DAY: Long = 24 * TIME_SPAN_HOUR
    const val TIME_SPAN_WEEK: Long = 7 * TIME_SPAN_DAY

    fun format(date: Date, pattern: String): String = TimeUtils.formatDate(date, pattern)

    /**
     * SimpleDateFormat.parse throws ParseException on text it cannot read, and !! turns a null
     * result into an exception.
     */
    fun parse(text: String, pattern: String, locale: Locale): Date = SimpleDateFormat(pattern, locale).parse(text)!!
}
