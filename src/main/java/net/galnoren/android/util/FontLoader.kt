package net.galnoren.android.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

object FontLoader {
    /**
     * Every typeface loaded here, so text that already shows one of them is left as it is.
     */
    private val loadedFonts = HashSet<Typeface>()

    /**
     * The typeface of a font resource, or null when there is none (id 0 or not found).
     */
    fun loadFont(context: Context, fontResId: Int): Typeface? {
        if (0 == fontResId) return null
        return try {
            context.resources.getFont(fontResId).also { loadedFonts.add(it) }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    /**
     * Sets the typeface on every text view under root, except those showing a font in skipped.
     */
    fun applyTypeface(root: ViewGroup, typeface: Typeface?, skipped: Set<Typeface> = emptySet()) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is TextView && child.typeface !in skipped) child.typeface = typeface
            if (child is ViewGroup) applyTypeface(child, typeface, skipped)
        }
    }

    /**
     * Gives the typeface to the text under root as it is laid out, but not to text already showing
     * a loaded font (a preview or a font's own row).
     */
    fun keepTypeface(root: ViewGroup, typeface: Typeface) {
        root.viewTreeObserver.addOnGlobalLayoutListener { applyTypeface(root, typeface, loadedFonts) }
    }
}
