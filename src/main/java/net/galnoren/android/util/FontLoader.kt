package net.galnoren.android.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

object FontLoader {
    /**
     * The typeface of a font resource, or null when there is none (id 0 or not found).
     */
    fun loadFont(context: Context, fontResId: Int): Typeface? {
        if (0 == fontResId) return null
        return try {
            context.resources.getFont(fontResId)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    /**
     * Sets the typeface on every text view under root.
     */
    fun applyTypeface(root: ViewGroup, typeface: Typeface?) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is TextView) child.typeface = typeface
            if (child is ViewGroup) applyTypeface(child, typeface)
        }
    }
}
