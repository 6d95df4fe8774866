/*
 * Draws a footer row that offers to load more tweets or users and swaps its label for a progress
 * bar while loading. Each private view property runs findViewById on every read rather than
 * caching the view. updateState first applies scaled padding, heights and text size through
 * styleLayout. It then sets the label for the given ShowMoreType and shows exactly one of the
 * label and the progress bar.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.MyApplication

class ShowMoreRowView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    enum class ShowMoreType {
        tweets,
        users
    }

    private val show_more_layout: RelativeLayout
        get() = findViewById(ResourceIds.ViewIds.show_more_layout) as RelativeLayout

    private val preRelativeLayout: RelativeLayout
        get() = findViewById(ResourceIds.ViewIds.preRelativeLayout) as RelativeLayout

    private val progressBar: ProgressBar
        get() = findViewById(ResourceIds.ViewIds.progressBar) as ProgressBar

    private val showMoreTextView: TextView
        get() = findViewById(ResourceIds.ViewIds.showMoreTextView) as TextView

    fun styleLayout() {
        val scale = MyApplication.getInstance(context).frameButtonsScale

        // Each setView call picks the view that the following set calls apply to, so every setView
        // must come before the calls meant for that view.
        scale.setView(show_more_layout)
        scale.setPadding(11F, 8F, 11F, 8F)

        scale.setView(preRelativeLayout)
        scale.setSize(height = 34F)
        scale.setView(progressBar)
        scale.setSize(height = 34F)
        scale.setView(showMoreTextView)
        scale.setTextSizeDp(14F)
    }

    fun updateState(type: ShowMoreType, doShowProgress: Boolean) {
        styleLayout()
        when (type) {
            ShowMoreType.tweets -> showMoreTextView.text = MyApplication.formatString(context, R.string.twitter_show_more_tweets)
            ShowMoreType.users -> showMoreTextView.text = MyApplication.formatString(context, R.string.twitter_show_more_users)
        }
        if (doShowProgress) {
            // INVISIBLE rather than GONE keeps the hidden view's space, so the row keeps its size
            // when switching between the loading and idle states.
            showMoreTextView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.INVISIBLE
            showMoreTextView.visibility = View.VISIBLE
        }
    }
}
