/*
 * Form-encodes the text as UTF-8, so a space becomes "+" and "/" becomes "%2F".
 */
package net.galnoren.android.util

import java.net.URLEncoder

object UrlEncoder {
    fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")
}
