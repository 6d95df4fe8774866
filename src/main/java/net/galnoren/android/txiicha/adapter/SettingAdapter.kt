/*
 * Feeds a list from a fixed array of setting items, showing category entries as heading rows and
 * every other item as a setting row. getItemViewType picks the row kind from the item's runtime
 * type, and getRowType maps that number back to the enum. getView then reuses or inflates the
 * matching view and binds the item to it. Setting rows also receive the fragment.
 */
package net.galnoren.android.txiicha.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.fragment.setting.SettingFragment
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.view.SettingCategoryRowView
import net.galnoren.android.txiicha.view.SettingRowView

class SettingAdapter(context: Context, private val settingFragment: SettingFragment, private val items: Array<SettingHelper.SettingItem>) : BaseAdapter() {

    /**
     * Each ordinal is the view-type id BaseAdapter sees, so adding a constant also raises
     * getViewTypeCount.
     */
    enum class RowType {
        SettingCategoryRowView,
        SettingRowView
    }

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getViewTypeCount(): Int {
        return RowType.values().size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SettingHelper.SettingCategory -> RowType.SettingCategoryRowView.ordinal
            else -> RowType.SettingRowView.ordinal
        }
    }

    fun getRowType(position: Int): RowType {
        return RowType.values()[getItemViewType(position)]
    }

    override fun getItem(position: Int): Any {
        return getSettingItem(position)
    }

    /**
     * The id is the position itself, so it identifies a row only within the current array.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val item = getSettingItem(position)
        return when (getRowType(position)) {
            RowType.SettingCategoryRowView -> {
                // The recycled convertView is cast without a check. This relies on the list
                // handing back only a view of the same view type, which getItemViewType keeps
                // apart.
                val row = convertView as SettingCategoryRowView? ?: inflater.inflate(R.layout.row_setting_category, parent, false) as SettingCategoryRowView
                row.bindTitle(settingItem = item)
                row
            }
            else -> {
                val row = convertView as SettingRowView? ?: inflater.inflate(R.layout.row_setting, parent, false) as SettingRowView
                row.bind(settingFragment, settingItem = item)
                row
            }
        }
    }

    fun getSettingItem(position: Int): SettingHelper.SettingItem {
        return items[position]
    }
}
