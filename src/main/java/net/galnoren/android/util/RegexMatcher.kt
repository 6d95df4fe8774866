package net.galnoren.android.util

object RegexMatcher {
    /**
     * The first match of pattern in text as (whole match, first group), or null when none.
     */
    fun findFirst(text: String, pattern: String): Pair<String, String?>? {
        val match = Regex(pattern).find(text) ?: return null
        return Pair(match.value, match.groups[1]?.value)
    }
}
