/*
 * Holds the row's radio button, looked up once so each bind can set its tag, text, typeface and
 * check state.
 */
package net.galnoren.android.txiicha.font

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton

import net.galnoren.android.txiicha.ResourceIds

class FontViewHolder(itemView: View) :
  RecyclerView.ViewHolder(itemView) {
  val radioButton: RadioButton =
    itemView.findViewById(ResourceIds.ViewIds.radio_button)
}
