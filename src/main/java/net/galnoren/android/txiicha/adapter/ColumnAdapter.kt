/*
 * Feeds ColumnDataList records from Realm results into an Android list. Each record is shown as a
 * list row, unless its index equals ColumnController.index(), in which case it becomes an ads row.
 * getItemViewType decides the row type, getRowType maps it back to the RowType enum, and getView
 * uses that type to pick a layout and binding. getViewTypeCount reports both enum values, so the
 * list only hands back recycled views of the same type. That keeps the casts of convertView in
 * getView matching the layout chosen for each position.
 */
package net.galnoren.android.txiicha.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import io.realm.RealmResults
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.model.ColumnDataList
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.view.AdsRowView
import net.galnoren.android.txiicha.view.ListRowView
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity

class ColumnAdapter(context: Context, private val snackbarActivity: BaseActivity, columnDataLists: RealmResults<ColumnDataList>) : BaseAdapter() {
    private val columnDataLists: RealmResults<ColumnDataList>
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        this.columnDataLists = columnDataLists
    }

    override fun getItem(position: Int): Any {
        return getColumnData(position)
    }

    /**
     * This relies on getItemViewType returning a RowType ordinal, so it indexes values() in the
     * same order the constants are declared.
     */
    fun getRowType(position: Int): RowType {
        return RowType.values()[getItemViewType(position)]
    }

    override fun getItemViewType(position: Int): Int {
        // Every record whose index equals ColumnController.index() is shown as an ad. All other
        // records become list rows.
        if (ColumnController.index() == getColumnData(position).index) {
            return RowType.AdsRowView.ordinal
        } else {
            return RowType.ListRowView.ordinal
        }
    }

    override fun getViewTypeCount(): Int {
        return RowType.values().size
    }

    fun getColumnData(position: Int): ColumnDataList {
        // The !! turns a null element from the Realm results into a NullPointerException.
        return columnDataLists[position]!!
    }

    override fun getItemId(position: Int): Long {
        return getColumnData(position).list_id
    }

    override fun getCount(): Int {
        return columnDataLists.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // debug
        Logger.logDebug("position: " + position)

        return when (getRowType(position)) {
            RowType.ListRowView -> {
                val view: ListRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_list, parent, false) as ListRowView
                } else {
                    view = convertView as ListRowView
                }
                view.bindList(getColumnData(position).list)
                view
            }

            RowType.AdsRowView -> {
                val view: AdsRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_ads, parent, false) as AdsRowView
                } else {
                    view = convertView as AdsRowView
                }
                // The ads row is bound to the activity given at construction, not to any data from
                // the record at this position.
                view.bind(snackbarActivity)
                view
            }
        }
    }

    enum class RowType {
        ListRowView,
        AdsRowView
    }
}
