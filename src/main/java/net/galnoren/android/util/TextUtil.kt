package net.galnoren.android.util

object TextUtil {
    val empty: String = ""
    val space: String = " "

    // No-break, fixed-width and narrow spaces; the ideographic space is ordinary text and stays.
    private val specialSpaces = Regex("[\u00A0\u2000-\u200A\u202F\u205F]")
    private val tags = Regex("<[^>]*>")
    private val urls = Regex("https?://\\S+")

    fun isNotEmpty(s: CharSequence?): Boolean = !s.isNullOrEmpty()

    fun replaceSpecialSpaces(s: String): String = s.replace(specialSpaces, space)

    /**
     * Removes markup such as a tweet source's link, so "<a href='x'>Client</a>" gives "Client".
     */
    fun stripTags(s: String?): String = s?.replace(tags, empty) ?: empty

    fun toHtmlBreaks(s: String): String = s.replace("\r\n", "\n").replace("\n", "<br>")

    /**
     * Counts characters (code points), each URL counting as urlLength whatever its typed length.
     */
    fun countCharacters(text: String, urlLength: Int): Int {
        var count = 0
        var last = 0
        for (match in urls.findAll(text)) {
            count += text.codePointCount(last, match.range.first) + urlLength
            last = match.range.last + 1
        }
        return count + text.codePointCount(last, text.length)
    }
}
