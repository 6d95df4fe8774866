/*
 * Shows a reorderable list of columns in a drag-and-drop list, where each entry is a pair of an id
 * and its column data. onCreateViewHolder inflates the layout id given to the constructor.
 * onBindViewHolder fills a row with the avatar, icon, names and label, and picks the label (and
 * sometimes the avatar and names) by the column's key. Row ids come from each pair's first value
 * with stable ids on, so a removal confirmed in a snackbar finds its row by id. The avatar URL and
 * icon resource are kept as view tags so copyItemViews can rebuild the drag view from a clicked
 * row.
 */
package net.galnoren.android.txiicha.compose

import android.app.Activity
import android.support.v4.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.woxthebox.draglistview.DragItemAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.view.BaseActivity

class ColumnListAdapter: DragItemAdapter<Pair<Long, ColumnData>, ColumnListAdapter.ColumnViewHolder>{
    val activity: Activity
    /**
     * Layout inflated for every row in onCreateViewHolder.
     */
    private val itemLayoutId: Int
    /**
     * Id of the view inside each row that starts a drag; every ColumnViewHolder passes it to the
     * base holder.
     */
    private val dragHandleId: Int

    constructor(activity: Activity, list: ArrayList<Pair<Long, ColumnData>>, itemLayoutId: Int, dragHandleId: Int, dragOnLongPress: Boolean)
            : super(dragOnLongPress) {
        this.activity = activity
        this.itemLayoutId = itemLayoutId
        this.dragHandleId = dragHandleId
        // Stable ids let the list keep rows apart across moves; getItemId supplies them from each
        // pair's first value.
        setHasStableIds(true)
        itemList = list
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
        return ColumnViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val data = mItemList[position].second
        // If the data, its user or its column is null, nothing below runs and the holder is left
        // as it is.
        if (data != null) {
            val user = data.user
            if (user != null) {
                val column = data.column
                if (column != null) {
                    // The pending load is cancelled and the drawable cleared before the new load,
                    // so a recycled view does not keep showing an earlier row's avatar.
                    ImageLoaderHelper.cancelDisplayTask(holder.getAvatarImageView())
                    holder.getAvatarImageView().setImageDrawable(null)
                    ImageLoaderHelper.displayImage(user.profile_image_url, holder.getAvatarImageView())
                    // copyItemViews reads this URL tag back to load the same avatar into the drag
                    // view.
                    holder.getAvatarImageView().setTag(user.profile_image_url)

                    // The column's icon is resolved to a mipmap id, which is also stored as a tag
                    // for copyItemViews.
                    val resId = ViewUtils.getMipmapResourceId(activity, column.icon_res_id)
                    holder.getIconImageView().setImageResource(resId)
                    holder.getIconImageView().setTag(resId)

                    holder.getUserNameTextView().setText(user.name)
                    holder.getScreenNameTextView().setText(user.screen_name)

                    // The label depends on the column key. A tweet detail column shows the tweet's
                    // text, and a list column shows the column's string, then " : ", then the list
                    // name. A search column shows its query unless it is blank, and any other
                    // column shows the column's string. The first two kinds also replace the
                    // avatar and names with those of the tweet's or list's user.
                    var text: String?
                    if (column.key == Column.Screen.tweet_detail.name) {
                        // If no tweet is found, the avatar URL and names are set from null, and
                        // the label falls back to TextUtil.empty.
                        val tweet = TwitterTweet.findTweet(data.owner_id, data.arg_id)
                        ImageLoaderHelper.displayImage(tweet?.user?.profile_image_url, holder.getAvatarImageView())
                        holder.getAvatarImageView().setTag(tweet?.user?.profile_image_url)
                        holder.getUserNameTextView().setText(tweet?.user?.name)
                        holder.getScreenNameTextView().setText(tweet?.user?.screen_name)
                        text = tweet?.text ?: TextUtil.empty
                    } else if (column.key == Column.Screen.list_tweets.name) {
                        val list = TwitterList.findByKey(RealmManager.getRealm(), data.owner_id, data.user_id, data.arg_id)
                        ImageLoaderHelper.displayImage(list?.user?.profile_image_url, holder.getAvatarImageView())
                        holder.getAvatarImageView().setTag(list?.user?.profile_image_url)
                        holder.getUserNameTextView().setText(list?.user?.name)
                        holder.getScreenNameTextView().setText(list?.user?.screen_name)
                        text = MyApplication.formatString(activity, column.string_res_id) + " : " + list?.name
                    } else if (column.key == Column.Screen.search.name) {
                        text = MyApplication.formatString(activity, column.string_res_id)
                        // A query of only spaces counts as blank, so the column's string stays as
                        // the label.
                        if (data.query.isNotBlank()) {
                            text = data.query
                        }
                    } else {
                        text = MyApplication.formatString(activity, column.string_res_id)
                    }
                    holder.getTextView().setText(text)

                    // The label is also stored as the row view's tag.
                    holder.itemView.setTag(text)

                    // Runs on every bind, so the remove listener always carries this row's current
                    // id.
                    setRemoveClickListener(holder, position)
                }
            }
        }
    }

    /**
     * Sets a click on the remove icon that shows an indefinite snackbar asking whether to remove
     * the row, named by its label text read at click time; only tapping yes removes it. Nothing is
     * set when the pair's id is null, and no snackbar shows unless the activity is a BaseActivity.
     */
    fun setRemoveClickListener(holder: ColumnViewHolder, position: Int) {
        val id = mItemList[position].first
        if (id != null) {
            holder.getRemoveImageView().setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    if (activity is BaseActivity) {
                        activity.showIndefiniteFormattedSnackbar(R.string.remove_what_q, holder.getTextView().text)
                                .setAction(MyApplication.formatString(activity, R.string.yes), object: View.OnClickListener {
                                    override fun onClick(view: View) {
                                        // The position is looked up from the id when removal is
                                        // confirmed, because the bound position can be stale after
                                        // a drag reorders the list or another row is removed.
                                        val positionForItemId = getPositionForItemId(id)
                                        // -1 means the id is no longer in the list, for example
                                        // after the row was removed already, so nothing is
                                        // removed.
                                        if (positionForItemId != -1) {
                                            removeItem(positionForItemId)
                                        }
                                    }
                                }).show()
                    }
                }
            })
        }
    }

    override fun getItemId(position: Int): Long {
        // A pair whose first value is 42 gives id 42; a null first value gives -1.
        return if (mItemList!![position].first != null) mItemList[position].first!!.toLong() else -1
    }

    /**
     * Finds the row's six child views once, when the holder is created, and hands them out through
     * its getters.
     */
    inner class ColumnViewHolder: DragItemAdapter<Pair<Long, ColumnData>, ColumnViewHolder>.ViewHolder {
        fun getIconImageView(): ImageView {
            return iconImageView
        }

        fun getAvatarImageView(): ImageView {
            return avatarImageView
        }

        fun getUserNameTextView(): TextView {
            return userNameTextView
        }

        fun getScreenNameTextView(): TextView {
            return screenNameTextView
        }

        fun getTextView(): TextView {
            return textView
        }

        fun getRemoveImageView(): ImageView {
            return removeImageView
        }

        private val iconImageView: ImageView
        private val avatarImageView: ImageView
        private val userNameTextView: TextView
        private val screenNameTextView: TextView
        private val textView: TextView
        private val removeImageView: ImageView

        /**
         * Each lookup is cast to ImageView or TextView, so the row layout must contain every one
         * of these ids with that view type.
         */
        constructor(itemView: View): super(itemView, dragHandleId) {
            iconImageView = itemView.findViewById<View>(R.id.icon_image_view) as ImageView
            avatarImageView = itemView.findViewById<View>(R.id.avatar_image_view) as ImageView
            userNameTextView = itemView.findViewById<View>(R.id.user_name_text_view) as TextView
            screenNameTextView = itemView.findViewById<View>(R.id.screen_name_text_view) as TextView
            textView = itemView.findViewById<View>(R.id.text_view) as TextView
            removeImageView = itemView.findViewById<View>(R.id.remove_image_view) as ImageView
        }

        /**
         * A click on a row does nothing.
         */
        override fun onItemClicked(view: View) {
        }

        /**
         * Returning true marks the long click as handled.
         */
        override fun onItemLongClicked(view: View): Boolean {
            return true
        }
    }

    // Copies the contents of the clicked item into the view shown while dragging.
    companion object DragViewHelper {
        /**
         * Reads the tags that onBindViewHolder set: the avatar URL as a String and the icon id as
         * an Int. A missing or differently typed tag becomes null, and a null icon id is passed on
         * as 0. The three text views are copied as they are.
         */
        fun copyItemViews(clickedView: View, dragView: View) {
            val dragImageUrl = clickedView.findViewById<View>(R.id.avatar_image_view).tag as? String
            ImageLoaderHelper.displayImage(dragImageUrl, dragView.findViewById<View>(R.id.avatar_image_view) as ImageView)

            val resId = clickedView.findViewById<View>(R.id.icon_image_view).tag as? Int
            (dragView.findViewById<View>(R.id.icon_image_view) as ImageView).setImageResource(resId ?: 0)

            (dragView.findViewById<View>(R.id.user_name_text_view) as TextView).setText((clickedView.findViewById<View>(R.id.user_name_text_view) as TextView).text)
            (dragView.findViewById<View>(R.id.screen_name_text_view) as TextView).setText((clickedView.findViewById<View>(R.id.screen_name_text_view) as TextView).text)
            (dragView.findViewById<View>(R.id.text_view) as TextView).setText((clickedView.findViewById<View>(R.id.text_view) as TextView).text)
        }
    }
}
