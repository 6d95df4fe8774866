/*
 * Applies dp-based sizes, margins, paddings and text metrics to one target view, each multiplied
 * by a fixed scale factor. A caller sets view first. The methods that change it then do nothing
 * when it is null or of the wrong type, or when its layout params are missing or are not margin
 * params.
 */
package net.galnoren.android.util.android.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * View sizer.

 * @param context Context object.
 * *
 * @param scale Scalar value.
 */
class ViewSizer(context: Context, private val scale: Float) {

    private val density: Float = context.getResources().getDisplayMetrics().density

    @JvmField
    var view: View? = null

    fun setView(view: View?) {
        this.view = view
    }

    /** The same, for callers that name the view's class. */
    @JvmName("setTypedView")
    fun <T : View> setView(view: View?) {
        this.view = view
    }

    /**
     * Rounds half up for positive values by adding 0.5 before truncating: 10dp at density 2 and
     * scale 1.5 gives 30.5, so 30px.
     */
    fun dpToPx(dp: Float): Int = (dp * density * scale + 0.5f).toInt()

    /**
     * Set text size.

     * @param textSize Text size.
     */
    fun setTextSizeDp(textSize: Float) {
        (view as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * textSize)
    }

    /**
     * Only non-null arguments are applied, and only the existing params object is changed; no
     * layout pass is requested here.
     */
    fun setSize(width: Float? = null, height: Float? = null) {
        width?.let {
            view?.getLayoutParams()?.width = dpToPx(it)
        }

        height?.let {
            view?.getLayoutParams()?.height = dpToPx(it)
        }
    }

    fun setSquareSize(s: Float) {
        setSize(s, s)
    }

    fun setMargins(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
        val marginLayoutParams = view?.getLayoutParams() as? ViewGroup.MarginLayoutParams

        marginLayoutParams?.let { params ->
            left?.let { params.leftMargin = dpToPx(it) }
            top?.let { params.topMargin = dpToPx(it) }
            right?.let { params.rightMargin = dpToPx(it) }
            bottom?.let { params.bottomMargin = dpToPx(it) }
        }
    }

    fun setMarginsAll(m: Float) {
        val marginLayoutParams = view?.getLayoutParams() as? ViewGroup.MarginLayoutParams

        marginLayoutParams?.let {
            val margin = dpToPx(m)
            it.setMargins(margin, margin, margin, margin)
        }
    }

    /**
     * Unlike setMargins, omitted sides default to 0dp and overwrite the existing padding.
     */
    fun setPadding(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) {
        view?.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))
    }

    fun setPaddingAll(value: Float) {
        setPadding(value, value, value, value)
    }

    fun setMaxWidthDp(width: Float) {
        (view as? TextView)?.let { it.setMaxWidth(dpToPx(width)) }
    }

    fun setBorderWidthDp(width: Float) {
        (view as? CircleImageView)?.let { it.setBorderWidth(dpToPx(width)) }
    }

    fun applyTextSpacing() {
        (view as? TextView)?.let {
            it.setIncludeFontPadding(false)

            val textSize = it.textSize

            // textSize is already in pixels, so 10px text with scale 2 gives 28px of added
            // spacing. The multiplier of 0 means only this added amount sets the line height.
            it.setLineSpacing(1.4f * textSize * scale, 0f)
        }
    }
}
