/*
 * Suggests hashtags for an autocomplete field, as an ArrayAdapter whose items come from the
 * suggestions list, not from ArrayAdapter's own storage. HashtagFilter reads the cursor from
 * selectionEndProvider, walks back to the hashtag being typed and records its range in matchStart
 * and matchEnd for the caller. Just the sign gives the defaultSuggestsProvider set, longer text is
 * searched in Realm through TwitterHashtagEntity, and publishResults swaps the list into
 * suggestions and notifies observers.
 */
package net.galnoren.android.util.android.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.twitter.TwitterHashtagEntity

class HashtagSuggestAdapter : ArrayAdapter<String> {

    companion object {
        val hashtagPattern = Regex("[#\uff03]([\uff21-\uff3a\uff41-\uff5aA-Za-z\u4e00-\u9fc60-9\uff10-\uff19\u3041-\u30f6\uff66-\uff9f\u30fc_])*")
    }

    var suggestions = arrayListOf<String>()

    private val hashtagFilter = HashtagFilter()

    val selectionEndProvider: () -> Int
    val defaultSuggestsProvider: () -> HashSet<String>?

    constructor(
            context: Context, resource: Int,
            textViewResourceId: Int,
            getSelectionEnd: () -> Int,
            getDefaultSuggests: () -> HashSet<String>?)
            : super(context, resource, textViewResourceId) {
        this.selectionEndProvider = getSelectionEnd
        this.defaultSuggestsProvider = getDefaultSuggests
    }

    fun getSuggestionText(position: Int): String {
        // The trailing space means that once a suggestion is inserted, the backward walk in
        // performFiltering stops at that space and the finished tag is not matched again.
        return suggestions[position] + " "
    }

    override fun getItem(position: Int): String {
        return getSuggestionText(position)
    }

    override fun getCount(): Int {
        return suggestions.size
    }

    override fun getFilter(): Filter {
        return hashtagFilter
    }

    inner class HashtagFilter : Filter() {

        var matchStart = 0
            private set
        var matchEnd = 0
            private set

        /**
         * Filter runs this on a worker thread, so both providers and the Realm query are called
         * off the main thread; matchStart and matchEnd stay 0 whenever no hashtag is found.
         */
        override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
            val list = ArrayList<String>()
            matchStart = 0
            matchEnd = 0

            if (charSequence != null) {
                var hashtagStart = -1
                // The cursor index comes from the provider, not from charSequence, and must be at
                // most its length.
                val hashtagEnd = selectionEndProvider()

                // Walk back from the cursor to the nearest '#', stopping at a space or a full-width underscore
                var i = hashtagEnd - 1
                while (i >= 0) {
                    val c = charSequence[i]
                    if (c == '#' || c == '\uff03') {
                        hashtagStart = i
                        break
                    } else if (c.compareTo(' ') == 0 || c.compareTo('＿') == 0) {
                        break
                    }
                    i -= 1
                }

                // For "hi #ka" with the cursor at 6, the walk stops at index 3, matchString is
                // "#ka", and Realm is searched for "ka" with each hit prefixed by "#"; "a b" stops
                // at the space and yields nothing.
                if (hashtagStart >= 0) {
                    val matchString = charSequence.subSequence(hashtagStart, hashtagEnd).toString()
                    val matcher = hashtagPattern.find(matchString, 0)
                    if (matcher != null) {  // ハッシュタグらしきものが見つかった場合

                        matchStart = hashtagStart
                        matchEnd = hashtagEnd

                        // Only the sign itself has been typed, so the default set is used, and
                        // nothing is added when the provider returns null.
                        if (matchString.length == 1) {
                            val suggestions = defaultSuggestsProvider()
                            if (suggestions != null) {
                                list.addAll(suggestions)
                            }
                        } else {
                            RealmManager.openRealm().use { realm ->
                                for (hashtagEntity in TwitterHashtagEntity.searchByKeyword(realm, matchString.substring(1))) {
                                    list.add("#" + hashtagEntity.text)
                                }
                            }
                        }
                    }
                }
            }

            val fc = Filter.FilterResults()
            fc.values = list
            fc.count = list.size
            return fc
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
            if (filterResults != null) {
                // Null values become an empty list; a non-empty result refreshes the dropdown, an
                // empty one invalidates it.
                suggestions = if (filterResults.values != null) filterResults.values as ArrayList<String> else ArrayList()
            }

            if (filterResults != null && filterResults.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }
}
