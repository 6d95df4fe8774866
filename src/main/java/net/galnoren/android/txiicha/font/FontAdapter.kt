/*
 * Binds each FontData entry to a radio-button row drawn in that row's own typeface and keeps a
 * single selection. The selection lives in the shared FontData. A row tap stores that font's
 * resource id there, rebinds every row so only the matching button is checked, and then reports
 * the view and position to the optional listener.
 */
package net.galnoren.android.txiicha.font

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.util.FontLoader

class FontAdapter(
  private val context: Context,
  private val fontData: FontData,
  private val listener: ((view: View, idx: Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount() = fontData.fonts.size
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // Only view type 0 is used, which is what getItemViewType returns when not overridden; any
      // other value throws.
      0 -> FontViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_font, parent, false))
      else -> throw IllegalStateException("undefined case")
    }
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    when (viewHolder) {
      is FontViewHolder -> {
        val fontItem = fontData.fonts[position]
        viewHolder.radioButton.tag = fontItem.resourceId
        viewHolder.radioButton.text = fontItem.name
        val typeface = FontLoader.loadFont(context, fontItem.resourceId)
        viewHolder.radioButton.typeface = typeface
        // selectedIndex holds a resource id rather than a position, so ids are compared; the
        // default entry is checked when it holds 0.
        viewHolder.radioButton.isChecked = fontItem.resourceId == fontData.selectedIndex

        viewHolder.itemView.setOnClickListener(object: View.OnClickListener {
          override fun onClick(view: View) {
            fontData.selectedIndex = fontItem.resourceId
            // Rebinding every row is what unchecks the button that was chosen before.
            notifyDataSetChanged()
            listener?.invoke(view, position)
          }
        })
      }
    }
  }
}
