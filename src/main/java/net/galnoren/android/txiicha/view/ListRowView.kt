/*
 * Fills one row describing a Twitter list: the owner avatar, list name, a lock for non-public
 * lists, an owner credit, an optional description and the member count. A null list returns at
 * once and leaves whatever the row showed before.
 */
package net.galnoren.android.txiicha.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import net.galnoren.android.fabric.twitter.TwitterListMode
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper

/**
 * List Row View class
 */
class ListRowView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    fun bindList(list: TwitterList?) {
        if (list == null) return

        // Any pending image load is cancelled and the drawable cleared before the new load starts,
        // so an image still loading for an earlier binding cannot replace this list's avatar.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(findViewById<CircleImageView>(R.id.avatarImageView))
        val avatarImageView = findViewById<CircleImageView>(R.id.avatarImageView)
        avatarImageView.setImageDrawable(null)

        val biggerProfileImageUrl = TwitterRealmHelper.getBiggerProfileImageUrl(list.user)
        ImageLoaderHelper.displayImage(biggerProfileImageUrl, avatarImageView)

        // Name
        findViewById<TextView>(R.id.user_name_text_view).also {
            it.text = list.name
        }

        // Lock
        findViewById<ImageView>(R.id.lockImageView).also {
            // The lock shows whenever mode is not exactly the PUBLIC enum name, which includes a
            // null or unrecognized mode.
            it.visibility = if (TwitterListMode.ListModeType.PUBLIC.name == list.mode) View.GONE else View.VISIBLE
        }

        // By who
        findViewById<TextView>(R.id.createdByTextView).also {
            // A list with no owner passes an empty name to the format string.
            it.text = MyApplication.formatString(context,
                R.string.twitter_by_who,
                list.user?.name.orEmpty())
        }

        // Description
        if (TextUtil.isNotEmpty(list.description)) {
            findViewById<TextView>(R.id.descriptionTextView).also {
                it.visibility = View.VISIBLE
                it.text = list.description
            }
        } else {
            // An empty description hides the view; its old text is not cleared, only hidden.
            findViewById<TextView>(R.id.descriptionTextView).also {
                it.visibility = View.GONE
            }
        }

        // Members
        findViewById<TextView>(R.id.membersTextView).also {
            // member_count is passed twice, following the quantity-then-arguments pattern for
            // plural resources: once to choose the plural form and once as the number inserted, so
            // 1 and 5 pick different forms.
            it.text = MyApplication.formatString(context,
                R.plurals.members,
                list.member_count,
                list.member_count)
        }
    }

}
