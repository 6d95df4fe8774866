/*
 * A ListView that, unless its height is given exactly, reports a height equal to its measured
 * items plus dividers, capped by an AT_MOST limit. The width from super.onMeasure is kept
 * unchanged.
 */
package net.galnoren.android.util.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView

class MeasuredListView(context: Context, attrs: AttributeSet) : ListView(context, attrs) {

    companion object {
        /**
         * Caps how many items are inflated per measure pass. With 150 items only the first 99
         * count, so the reported height can be shorter than the full content.
         */
        private val MAX_MEASURED_ITEMS = 99
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        var highestHeight = 0
        var count = 0

        if (heightMode != View.MeasureSpec.EXACTLY) {
            val adapter = adapter
            if (adapter != null && !adapter.isEmpty) {
                var i = 0
                while (i < adapter.count && i < MAX_MEASURED_ITEMS) {
                    // Each item view is inflated fresh, with no convert view, and measured with
                    // the list's own specs before being discarded.
                    val child = adapter.getView(i, null, this)

                    if (child is ViewGroup) {
                        val layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT)
                        child.setLayoutParams(layoutParams)
                    }

                    child.measure(widthMeasureSpec, heightMeasureSpec)
                    highestHeight += child.measuredHeight
                    count++
                    i++
                }

                // One divider is added per measured item: for example, 3 items of 40px with 2px
                // dividers give 126px.
                highestHeight += dividerHeight * count
            }

            // Keep the AT_MOST limit when the items are taller than it
            if (heightMode != View.MeasureSpec.AT_MOST || highestHeight <= maxHeight) {
                maxHeight = highestHeight
            }
        } else {
            // In EXACTLY mode, the height computed by super.onMeasure is kept.
            maxHeight = measuredHeight
        }

        this.setMeasuredDimension(measuredWidth, maxHeight)
    }
}
