/*
 * Shows ColumnDataMessage records from Realm results as direct message rows. A row becomes an ads
 * row when its message_id equals ColumnController.messageId() or ColumnController.defaultTime().
 * getItemViewType picks the row type, getRowType turns it into RowType, and getView inflates or
 * reuses the matching layout and binds it to the message or to the activity. When reading a record
 * throws IllegalStateException, the exception is reported through CrashReporter instead of being
 * rethrown. In that case getItemViewType falls back to a message row and getView returns a view
 * without binding it.
 */
package net.galnoren.android.txiicha.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import io.realm.RealmResults
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.model.ColumnDataMessage
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.DirectMessageColumn
import net.galnoren.android.txiicha.view.AdsRowView
import net.galnoren.android.txiicha.view.DirectMessageRowView
import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.view.BaseActivity

class DirectMessageAdapter(context: Context, columnDataMessages: RealmResults<ColumnDataMessage>, private val messageListener: TweetActionListener?, private val snackbarActivity: TweetListActions?, private val appTwitterMessageManager: DirectMessageColumn, private val userId: Long, private val statusCallback: ClearableView?) : BaseAdapter() {

    private var messages: RealmResults<ColumnDataMessage>
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        this.messages = columnDataMessages
    }

    override fun getItem(position: Int): Any {
        return getMessage(position)
    }

    fun getRowType(position: Int): RowType {
        return RowType.values()[getItemViewType(position)]
    }

    override fun getItemViewType(position: Int): Int {
        // Realm signals access to an invalidated object, or access from the wrong thread, with
        // IllegalStateException. The catch maps such positions to a plain direct message row.
        try {
            if (ColumnController.messageId() == getMessage(position).message_id) {
                return RowType.AdsRowView.ordinal
            } else if (ColumnController.defaultTime() == getMessage(position).message_id) {
                return RowType.AdsRowView.ordinal
            } else {
                return RowType.DirectMessageRowView.ordinal
            }
        } catch (e: IllegalStateException) {
            CrashReporter.report(e)
            return RowType.DirectMessageRowView.ordinal
        }

    }

    override fun getViewTypeCount(): Int {
        return RowType.values().size
    }

    fun getMessage(position: Int): ColumnDataMessage {
        return messages[position]!!
    }

    override fun getItemId(position: Int): Long {
        return getMessage(position).message_id
    }

    override fun getCount(): Int {
        return messages.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        try {
            return when (getRowType(position)) {
                RowType.DirectMessageRowView -> {
                    val view: DirectMessageRowView
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.row_direct_message, parent, false) as DirectMessageRowView
                    } else {
                        view = convertView as DirectMessageRowView
                    }
                    view.bindMessage(appTwitterMessageManager, parent, position, getMessage(position).message, snackbarActivity)
                    view
                }

                RowType.AdsRowView -> {
                    val view: AdsRowView
                    if (convertView == null) {
                        view = inflater.inflate(R.layout.row_ads, parent, false) as AdsRowView
                    } else {
                        view = convertView as AdsRowView
                    }
                    // This requires snackbarActivity to be a non-null BaseActivity. Otherwise the
                    // cast throws, and that exception is not an IllegalStateException, so the
                    // handler below does not catch it.
                    view.bind(snackbarActivity as BaseActivity)
                    view
                }
            }
        } catch (e: IllegalStateException) {
            // On failure, a recycled view is returned as it is, without rebinding, and a fresh
            // view is inflated but not bound. The getRowType call below goes through
            // getItemViewType, which catches its own IllegalStateException, so that call does not
            // throw it again.
            CrashReporter.report(e)
            val view: View
            if (convertView == null) {
                view = inflater.inflate(if (RowType.AdsRowView == getRowType(position)) R.layout.row_ads else R.layout.row_direct_message, parent, false)
            } else {
                view = convertView
            }
            return view
        }
    }

    enum class RowType {
        DirectMessageRowView,
        AdsRowView
    }
}
