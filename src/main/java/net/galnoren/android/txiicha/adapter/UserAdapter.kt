/*
 * Backs a user list from live Realm results of column users, showing each entry as a user detail
 * row, a show-more row or an ad row. getItemViewType picks the kind, and getRowType maps that
 * number back to the enum. getView reuses or inflates the matching view and binds it with the
 * shared BaseActivity and friendship callback. No exception is caught here, so a failure while
 * reading a row reaches the list.
 */
package net.galnoren.android.txiicha.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import io.realm.RealmResults

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.realm.model.ColumnDataUser
import net.galnoren.android.txiicha.util.AppDefaults
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.view.AdsRowView
import net.galnoren.android.txiicha.view.ShowMoreRowView
import net.galnoren.android.txiicha.view.UserRowDetailView
import net.galnoren.android.util.android.view.BaseActivity

class UserAdapter(
        context: Context,
        private val snackbarActivity: BaseActivity,
        private val friendshipCallback: ClearableView,
        private val columnDataUsers: RealmResults<ColumnDataUser>)
    : BaseAdapter() {

    enum class RowType {
        UserRowView,
        ShowMoreUsers,
        AdsRowView
    }

    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getViewTypeCount(): Int {
        return RowType.values().size
    }

    override fun getItem(position: Int): Any {
        return getColumnDataUser(position)
    }

    /**
     * A show-more marker takes priority. Otherwise the row is an ad when its index equals
     * AppDefaults.index(). For example, an entry at that index with is_more false becomes an ad
     * row, and its user is not shown.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getColumnDataUser(position).is_more ->
                RowType.ShowMoreUsers.ordinal
            AppDefaults.index() == getColumnDataUser(position).index -> RowType.AdsRowView.ordinal
            else -> RowType.UserRowView.ordinal
        }
    }

    fun getRowType(position: Int): RowType {
        return RowType.values()[getItemViewType(position)]
    }

    fun getColumnDataUser(position: Int): ColumnDataUser {
        // The !! throws NullPointerException for a null element instead of returning null.
        return columnDataUsers[position]!!
    }

    override fun getItemId(position: Int): Long {
        // Row ids come from user_id rather than from the position.
        return getColumnDataUser(position).user_id
    }

    override fun getCount(): Int {
        return columnDataUsers.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Logs at debug level on every call, so it writes once per row bind while the list
        // scrolls.
        Log.d("getView", "UserRowAdapter position: $position")

        return when (getRowType(position)) {
            RowType.UserRowView -> {
                (convertView as UserRowDetailView? ?: inflater.inflate(R.layout.row_user_detail, parent, false) as UserRowDetailView).apply {
                    // The same BaseActivity is passed as an Activity for user rows and as itself
                    // for ad rows.
                    bindUser(activity = snackbarActivity as Activity, friendshipCallback = friendshipCallback, user = getColumnDataUser(position).user)
                }
            }

            RowType.ShowMoreUsers -> {
                (convertView as ShowMoreRowView? ?: inflater.inflate(R.layout.row_show_more, parent, false) as ShowMoreRowView).apply {
                    updateState(type = ShowMoreRowView.ShowMoreType.users, doShowProgress = getColumnDataUser(position).is_progress)
                }
            }

            RowType.AdsRowView ->
                (convertView as AdsRowView? ?: inflater.inflate(R.layout.row_ads, parent, false) as AdsRowView).apply {
                    bind(snackbarActivity)
                }
        }
    }
}
