/*
 * Maps ColumnDataNotification records from Realm results onto four kinds of list row.
 * getItemViewType classifies each record. A notification_time equal to
 * ColumnController.defaultTime() marks an ad. Mentions and quoted tweets become tweet rows, and
 * follow, favorite, retweet and direct message events become notification rows. Anything else,
 * including a record with no stream notification model, is Unknown. getView switches on that type
 * to inflate or reuse the matching layout and bind it, and it renders Unknown rows with the
 * notification layout too. getItemId uses notification_time, so two records with the same time
 * report the same id.
 */
package net.galnoren.android.txiicha.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import io.realm.RealmResults
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.TweetActionListener
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.model.ColumnDataNotification
import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.NotificationColumn
import net.galnoren.android.txiicha.view.AdsRowView
import net.galnoren.android.txiicha.view.NotificationRowView
import net.galnoren.android.txiicha.view.TweetRowView
import net.galnoren.android.util.android.view.BaseActivity

class NotificationAdapter(context: Context, columnDataNotifications: RealmResults<ColumnDataNotification>, private val friendshipCallback: TweetActionListener?, private val snackbarActivity: TweetListActions?, private val appTwitterNotificationManager: NotificationColumn) : BaseAdapter() {
    private val notifications = columnDataNotifications
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(position: Int): Any {
        return getNotification(position)
    }

    fun getRowType(position: Int): RowType {
        return RowType.values()[getItemViewType(position)]
    }

    override fun getItemViewType(position: Int): Int {
        // The ad check runs first, so a record with the default time is shown as an ad whatever
        // its notification type.
        if (ColumnController.defaultTime() == getNotification(position).notification_time) {
            return RowType.AdsRowView.ordinal
        } else {
            val streamNotificationModel = getNotification(position).streamNotificationModel
            if (streamNotificationModel != null) {
                // The stored notification_type string is parsed back into the enum. Any parsed
                // type without a branch below falls through to Unknown.
                val type = StreamNotificationModel.NotificationType.parse(streamNotificationModel.notification_type)

                when (type) {
                    StreamNotificationModel.NotificationType.onFollow -> return RowType.NotificationRowView.ordinal
                    StreamNotificationModel.NotificationType.onFavorite -> return RowType.NotificationRowView.ordinal
                    StreamNotificationModel.NotificationType.onRetweet -> return RowType.NotificationRowView.ordinal
                    StreamNotificationModel.NotificationType.onMention -> return RowType.TweetRowView.ordinal
                    StreamNotificationModel.NotificationType.onQuotedTweet -> return RowType.TweetRowView.ordinal
                    StreamNotificationModel.NotificationType.onDirectMessage -> return RowType.NotificationRowView.ordinal
                    else -> return RowType.Unknown.ordinal
                }
            } else {
                // A record without a streamNotificationModel cannot be classified, so it is shown
                // as Unknown.
                return RowType.Unknown.ordinal
            }
        }
    }

    /**
     * Four view types are reported, one for each RowType constant including Unknown. The list
     * therefore only hands a recycled view to a position of the same type, which keeps the casts
     * in getView valid.
     */
    override fun getViewTypeCount(): Int {
        return RowType.values().size
    }

    fun getNotification(position: Int): ColumnDataNotification {
        return notifications[position]!!
    }

    override fun getItemId(position: Int): Long {
        return getNotification(position).notification_time
    }

    override fun getCount(): Int {
        return notifications.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return when (getRowType(position)) {
            RowType.TweetRowView -> {
                val view: TweetRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_tweet, parent, false) as TweetRowView
                } else {
                    view = convertView as TweetRowView
                }
                // The manager is cast to ColumnController, so the NotificationColumn given at
                // construction must also be a ColumnController or this call throws. The tweet and
                // column key use safe calls, so they arrive as null when the stream model or
                // column data is missing.
                view.bindTweet(
                    appTwitterNotificationManager as ColumnController,
                    parent,
                    position,
                    getNotification(position).streamNotificationModel?.tweet,
                    friendshipCallback,
                    snackbarActivity,
                    getNotification(position).column_data?.column_key, -1
                )
                view
            }
            RowType.NotificationRowView -> {
                val view: NotificationRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_notification, parent, false) as NotificationRowView
                } else {
                    view = convertView as NotificationRowView
                }
                view.bind(
                    position,
                    getNotification(position).streamNotificationModel,
                    friendshipCallback,
                    snackbarActivity,
                    getNotification(position).column_data?.column_key
                )
                view
            }
            RowType.AdsRowView -> {
                val view: AdsRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_ads, parent, false) as AdsRowView
                } else {
                    view = convertView as AdsRowView
                }
                // An ads row requires snackbarActivity to be a non-null BaseActivity; otherwise
                // the cast throws.
                view.bind(snackbarActivity as BaseActivity)
                view
            }
            else -> {
                val view: NotificationRowView
                if (convertView == null) {
                    view = inflater.inflate(R.layout.row_notification, parent, false) as NotificationRowView
                } else {
                    view = convertView as NotificationRowView
                }
                view.bind(
                    position,
                    getNotification(position).streamNotificationModel,
                    friendshipCallback,
                    snackbarActivity,
                    getNotification(position).column_data?.column_key
                )
                view
            }
        }
    }

    /**
     * getItemViewType returns these ordinals and getRowType indexes values() with them, so the
     * declaration order defines the view type numbers.
     */
    enum class RowType {
        Unknown,
        TweetRowView,
        NotificationRowView,
        AdsRowView
    }
}
