/*
 * An AutoCompleteTextView that, when a suggestion is picked, replaces only the range the adapter's
 * HashtagFilter last matched, instead of the whole text. Without a HashtagSuggestAdapter using
 * that filter, picking a suggestion leaves the text unchanged.
 */
package net.galnoren.android.util.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter
import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter.HashtagFilter

class HashTagAutoCompleteTextView
constructor(context: Context? = null, attrs: AttributeSet? = null)
    : AutoCompleteTextView(context, attrs) {

    override fun replaceText(text: CharSequence) {
        clearComposingText()
        val adapter = adapter as? HashtagSuggestAdapter
        adapter?.let {
            val filter: HashtagFilter = adapter.filter as? HashtagFilter ?: return
            getText().replace(filter.matchStart, filter.matchEnd, text)
        }
    }
}
