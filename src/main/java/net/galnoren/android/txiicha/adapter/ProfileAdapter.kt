/*
 * Shows TwitterUser records from Realm results as profile rows in an Android list. Every position
 * has the single Normal row type, so getView always inflates or reuses a ProfileRowView. It binds
 * that view with the activity, the ClearableView callback, the owner id and the user at that
 * position. getItemId returns each user's user_id.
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
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.view.ProfileRowView

class ProfileAdapter(context: Context, private val activity: Activity, private val friendshipCallback: ClearableView, twitterUsers: RealmResults<TwitterUser>, ownerId: Long) : BaseAdapter() {
    private val users: RealmResults<TwitterUser>
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * The owner id is handed unchanged to every row's bind call.
     */
    private val ownerId: Long

    init {
        this.users = twitterUsers
        this.ownerId = ownerId
    }

    override fun getItem(position: Int): Any {
        return getUser(position)
    }

    fun getRowType(position: Int): RowType {
        return RowType.values()[getItemViewType(position)]
    }

    /**
     * Every position is Normal, so any recycled convertView was inflated from row_profile and the
     * cast in getView holds.
     */
    override fun getItemViewType(position: Int): Int {
        return RowType.Normal.ordinal
    }

    override fun getViewTypeCount(): Int {
        return RowType.values().size
    }

    fun getUser(position: Int): TwitterUser {
        // The !! turns a null element from the Realm results into a NullPointerException.
        return users[position]!!
    }

    override fun getItemId(position: Int): Long {
        return getUser(position).user_id
    }

    override fun getCount(): Int {
        return users.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        Log.d("getView", "ProfileRowAdapter position: " + position)
        return when (getRowType(position)) {
            RowType.Normal -> {
                val view: ProfileRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_profile, parent, false) as ProfileRowView
                } else {
                    view = convertView as ProfileRowView
                }
                // This reads the Realm results directly instead of going through getUser, so no
                // non-null check is applied before the user is passed to the row.
                view.bind(activity, friendshipCallback, ownerId, users[position])
                view
            }
        }
    }

    enum class RowType {
        Normal
    }
}
