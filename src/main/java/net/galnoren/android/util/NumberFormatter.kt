package net.galnoren.android.util

import java.util.Locale

/**
 * Short counts for tweet and profile rows: 999, 1.2K, 12K, 3.4M.
 */
object NumberFormatter {
    fun formatNumber(n: Int): String = when {
        n < 1000 -> n.toString()
        n < 1000000 -> shorten(n / 1000.0, "K")
        else -> shorten(n / 1000000.0, "M")
    }

    /**
     * As formatNumber, but zero shows zeroText (an empty count beside an action icon).
     */
    fun formatNumber(n: Int, zeroText: String): String = if (0 == n) zeroText else formatNumber(n)

    // One decimal below ten, none above; the decimal is cut, not rounded, so 1999 stays 1.9K.
    private fun shorten(value: Double, unit: String): String =
        if (value < 10) String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10).removeSuffix(".0") + unit
        else value.toInt().toString() + unit
}
