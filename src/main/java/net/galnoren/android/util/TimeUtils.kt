package net.galnoren.android.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {
    // Stored timestamps sort as text in this form, e.g. "2017-09-28 20:31:00".
    private const val stampPattern = "yyyy-MM-dd HH:mm:ss"
    // HTTP Last-Modified, e.g. "Wed, 21 Oct 2015 07:28:00 GMT".
    private const val httpDatePattern = "EEE, dd MMM yyyy HH:mm:ss zzz"

    // Twitter search's until: date.
    val dateFormat: String = "yyyy-MM-dd"

    fun currentMillis(): Long = System.currentTimeMillis()

    /**
     * The current time as a stored timestamp.
     */
    fun now(): String = formatDate(Date(currentMillis()), stampPattern, Locale.US)

    /**
     * Now plus amount of the Calendar field, e.g. (Calendar.HOUR, 72).
     */
    fun getCalendar(field: Int, amount: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentMillis()
        calendar.add(field, amount)
        return calendar
    }

    /**
     * The time of day of the base timestamp on the given date (month counted from 1); the day may
     * overflow into the next month.
     */
    fun createCalendar(base: String, year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = parse(base, stampPattern, TimeZone.getDefault())
        calendar.set(year, month - 1, 1)
        calendar.add(Calendar.DAY_OF_MONTH, day - 1)
        return calendar
    }

    fun formatDate(date: Date, pattern: String, locale: Locale = Locale.getDefault()): String =
        SimpleDateFormat(pattern, locale).format(date)

    fun getDateTimeString(): String = formatDate(Date(currentMillis()), "yyyyMMdd_HHmmss")

    /**
     * Seconds since a stored timestamp.
     */
    fun elapsedSeconds(text: String): Long = secondsSinceTime(parse(text, stampPattern, TimeZone.getDefault()).time)

    /**
     * Seconds since an HTTP Last-Modified text.
     */
    fun secondsSinceText(text: String): Long {
        val format = SimpleDateFormat(httpDatePattern, Locale.US)
        return secondsSinceTime(format.parse(text)!!.time)
    }

    fun secondsSinceTime(millis: Long): Long = (currentMillis() - millis) / 1000

    fun secondsUntil(epochSeconds: Long): Long = epochSeconds - currentMillis() / 1000

    fun formatTime(text: String, fromPattern: String, fromTimeZone: TimeZone, toPattern: String, toTimeZone: TimeZone): String {
        val format = SimpleDateFormat(toPattern, Locale.getDefault())
        format.timeZone = toTimeZone
        return format.format(parse(text, fromPattern, fromTimeZone))
    }

    fun getDatePattern(): String = stampPattern

    // The app's data files (terms dates) are written in Japan time.
    fun getTimeZone(): TimeZone = TimeZone.getTimeZone("Asia/Tokyo")

    fun getTimePattern(): String = "yyyy/MM/dd HH:mm"

    private fun parse(text: String, pattern: String, timeZone: TimeZone): Date {
        val format = SimpleDateFormat(pattern, Locale.US)
        format.timeZone = timeZone
        return format.parse(text)!!
    }
}
