/*
 * Link span that draws like URLSpan but with the underline turned off.
 */
package net.galnoren.android.util.android.view

import android.text.TextPaint
import android.text.style.URLSpan

class NoUnderlineURLSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(paint: TextPaint?) {
        super.updateDrawState(paint)
        // Must come after super, which turns the underline on.
        paint?.isUnderlineText = false
    }
}
