package net.galnoren.android.util

/**
 * Substrings by code point, as Twitter's entity offsets count them. Offsets outside the text are
 * clamped instead of throwing like String.substring.
 */
object SubstringHelper {
    fun substring(s: String, start: Int): String = substring(s, start, s.codePointCount(0, s.length))

    fun substring(s: String, start: Int, end: Int): String {
        val count = s.codePointCount(0, s.length)
        val from = start.coerceIn(0, count)
        val to = end.coerceIn(from, count)
        return s.substring(s.offsetByCodePoints(0, from), s.offsetByCodePoints(0, to))
    }
}
