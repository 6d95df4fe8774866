package net.galnoren.android.txiicha

import android.app.Activity
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands a tapped link to the listener instead of opening it. Touches that hit no link are not
 * consumed, so the view under the text still gets them.
 */
class LinkTouchMovementMethod(private val activity: Activity, private val listener: OnLinkClickListener) : LinkMovementMethod() {

    interface OnLinkClickListener {
        fun onLinkClick(view: TextView, uri: Uri): Boolean
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
        val layout = widget.layout ?: return false
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull() ?: return false
        return if (action == MotionEvent.ACTION_UP) listener.onLinkClick(widget, Uri.parse(span.url)) else true
    }
}
