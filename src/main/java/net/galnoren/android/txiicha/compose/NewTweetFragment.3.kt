package net.galnoren.android.txiicha.compose

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.fragment.ColumnFragment
import net.galnoren.android.txiicha.fragment.NotificationListFragment
import net.galnoren.android.txiicha.fragment.ProfileListFragment
import net.galnoren.android.txiicha.fragment.ProfileResource
import net.galnoren.android.txiicha.fragment.TextViewFragment
import net.galnoren.android.txiicha.fragment.TweetListFragment2
import net.galnoren.android.txiicha.fragment.UserListFragment
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.MenuActiveData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterList
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.receiver.ColumnAddReceiver
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ExceptionLogger
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity

class NewTweetFragment : Fragment(), FragmentHost, ClearableView, ShowcaseStartListener {

    private var host: TweetListActions? = null

    private var isTouching: Boolean = false

    private var receiver: ColumnAddReceiver? = null

    companion object {

        fun create() = NewTweetFragment()
    }

    fun setColumnIcon(view: View, columnData: ColumnData) {

        val iconImageView = view.findViewById(R.id.iconImageView) as ImageView

        if (Column.Screen.spacer.name == columnData.column_key) {

            iconImageView.visibility = View.GONE

            return
        }

        iconImageView.visibility = View.VISIBLE

        // Without a context the method returns here, leaving the icon visible with whatever image
        // it had before.
        iconImageView.setImageResource(ViewUtils.getMipmapResourceId(context ?: return, columnData.column?.icon_res_id))

        // A null tag marks the icon as a column icon; bindProfileIcon sets "profile" instead, so
        // the tag tells which kind of image the view shows.
        iconImageView.tag = null
    }

    fun bindProfileIcon(view: View, columnData: ColumnData) {

        val profileImageUrl = columnData.user?.profile_image_url

        val iconImageView = view.findViewById(R.id.iconImageView) as ImageView

        ImageLoaderHelper.displayImage(profileImageUrl, iconImageView)

        iconImageView.tag = "profile"
    }

    /**
     * Returns false for null data, for spacer columns and when the fragment has no context; in
     * those cases setMenuItemActive is never called.
     */
    fun bindColumn(view: View, data: ColumnData?, enabled: Boolean): Boolean {

        if (null == data) {

            return false
        }

        if (Column.Screen.spacer.name == data.column_key) {

            return false
        }

        when {

            data.column_key == Column.Screen.lists.name, data.column_key == Column.Screen.following.name, data.column_key == Column.Screen.followers.name -> {

                // A column viewed by its own owner shows the column icon; a column about another
                // user shows that user's profile image.
                if (data.owner_id == data.user_id) {

                    setColumnIcon(view, data)

                } else {

                    bindProfileIcon(view, data)
                }

                (view.findViewById(R.id.textView) as TextView).text = MyApplication.formatString(context ?: return false, data.column?.string_res_id)
            }

            data.column_key == Column.Screen.tweet_detail.name -> {

                val tweet = TwitterTweet.find(data.owner_id, data.arg_id)

                bindProfileIcon(view, data)

                (view.findViewById(R.id.textView) as TextView).text = tweet?.text
            }

            data.column_key == Column.Screen.list_tweets.name -> {

                val list = TwitterList.find(RealmManager.realm, data.owner_id, data.user_id, data.arg_id)

                val owner_id = data.owner_id

                val user = list?.user

                // The column icon is used only when the list is found and belongs to the owner; a
                // missing list or another user's list shows the profile image.
                if (list != null && user != null && owner_id == user.user_id) {

                    setColumnIcon(view, data)

                } else {

                    bindProfileIcon(view, data)
                }

                (view.findViewById(R.id.textView) as TextView).text = list?.name
            }

            data.column_key == Column.Screen.search.name -> {

                val queryString =

                        if (data.query.isBlank()) {

                            MyApplication.formatString(context ?: return false, data.column?.string_res_id)

                        } else {

                            data.query
                        }

                setColumnIcon(view, data)

                (view.findViewById(R.id.textView) as TextView).text = queryString
            }

            else -> {

                if (data.owner_id == data.user_id) {

                    setColumnIcon(view, data)

                } else {

                    bindProfileIcon(view, data)
                }

                (view.findViewById(R.id.textView) as TextView).text = MyApplication.formatString(context ?: return false, data.column?.string_res_id)
            }
        }

        setMenuItemActive(view, enabled)

        return true
    }

    fun getMenuBarViews(): ArrayList<View> {

        // Needs the fragment view, so it throws if called before the view is created or after it
        // is destroyed.
        val menuBarInclude: View = view!!.findViewById(R.id.menuBarInclude)

        return arrayListOf(

                menuBarInclude.findViewById(R.id.menuBarButtonInclude0),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude1),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude2),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude3),
                menuBarInclude.findViewById(R.id.menuBarButtonInclude4)
        )
    }

    fun getSubMenuBarViews(): ArrayList<View> {

        val subMenuBarInclude: View = view!!.findViewById(R.id.subMenuBarInclude)

        return arrayListOf(

                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude0),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude1),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude2),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude3),
                subMenuBarInclude.findViewById(R.id.menuBarButtonInclude4)
        )
    }

    // The info and features text pages also count as the information and all_screens columns.
    fun isSameFragmentKey(key: String?, currentKey: String?): Boolean {

        // Equal keys match here, including both null; after this, a single null key never matches.
        if (key == currentKey) {

            return true
        }

        if (key == null) {

            return false
        }

        if (currentKey == null) {

            return false
        }

        // A text page whose key starts with the info prefix counts as the same screen as a column
        // whose key ends with the information suffix, so opening one while the other is shown adds
        // no page.
        if (currentKey.endsWith(":information:0:") && key.startsWith("-1:-1:text:0:info")) {

            return true
        }

        // Same mapping for the features text page and the all_screens column; any other pair of
        // different keys is never the same.
        return currentKey.endsWith(":all_screens:0:") && key.startsWith("-1:-1:text:0:features")
    }

    fun setupMenuButtons() {

        hideBigMenuButton()

        val realm = RealmManager.realm

        val userId = TwitterRealmHelper.getLatestUserId()

        val results = MenuActiveData.findAll(userId)

        val menuBarButtonIncludeList = getMenuBarViews()

        val subMenuBarButtonIncludeList = getSubMenuBarViews()

        for (data in results) {

            // index_primary selects one of exactly five slots; any value outside 0 to 4 throws.
            val v = menuBarButtonIncludeList[data.index_primary.toInt()]

            if (Column.Screen.spacer.name == data.column_data!!.column_key) {

                setColumnIcon(v, data.column_data!!)

                (v.findViewById(R.id.textView) as TextView).text = ""

            } else {

                // Buttons start inactive here.
                bindColumn(v, data.column_data, false)
            }
        }

        updatePagerMenu(0)

        // One listener is shared by all five buttons.
        val listener = MenuTouchListener(this, menuBarButtonIncludeList, userId, subMenuBarButtonIncludeList, realm)

        for (v in menuBarButtonIncludeList) {

            v.setOnTouchListener(listener)
        }
    }

    fun addFragmentToPager(fragment: Fragment) {

        try {

            // The new page goes right after the current item.
            val viewPager = view!!.findViewById(R.id.viewPager) as ViewPager

            (viewPager.adapter as? FragmentListAdapter ?: return).run {

                addFragment(viewPager.currentItem, fragment)

                // The pager jumps to the last page, without animation, only when at least two
                // pages exist; a first page is already current.
                if (2 <= count) {

                    viewPager.setCurrentItem(count - 1, false)
                }
            }

        } catch (e: IllegalStateException) {

            ExceptionLogger.CrashReporter.report(e)
        }
    }

    fun getBackNavigation(): AppUtil.ActionType {

        val viewPager = view!!.findViewById(R.id.viewPager) as ViewPager

        // Read before the new page is added, so the new page offers back only if other pages are
        // already in the pager.
        return if ((viewPager.adapter?.count ?: 0) > 0) AppUtil.ActionType.back else AppUtil.ActionType.none
    }

    fun openTextFragment(textFragmentType: ProfileResource, title: String = TextUtil.empty, url: String? = null, force: Boolean = false) {

        val currentFragment = getSupportFragmentManager()

        // Unless forced, reopening the text page already shown does nothing.
        if (!force && currentFragment is TextViewFragment) {

            val tag = TextViewFragment.getColumnData(textFragmentType) ?: run {

                (host as? BaseActivity)?.showSnackbar("Undefined: $textFragmentType")

                return
            }

            if (currentFragment.key == tag) {

                return
            }
        }

        // Checked even when forced, so an unknown type never opens a page.
        if (ProfileResource.unknown == textFragmentType) {

            (host as? BaseActivity)?.showSnackbar("Undefined: $textFragmentType")

            return
        }

        addFragmentToPager(TextViewFragment.newInstance(getBackNavigation(), textFragmentType, getString(textFragmentType.titleResId), textFragmentType.iconRes, url))
    }

    fun openTimelineFragment(owner_id: Long, user_id: Long, columnId: String, id: Long = 0L, animate: Boolean = false, force: Boolean = false) {

        val currentFragment = getSupportFragmentManager()

        if (!force && currentFragment is ColumnFragment) {

            val tag = ColumnFragment.buildKey(owner_id, user_id, columnId, id)

            if (currentFragment.key == tag) {

                // Reopening the shown column only restarts its loading indicator when animate is
                // set; no page is added.
                if (animate) {

                    currentFragment.showLoading()
                }

                return
            }
        }

        addFragmentToPager(ColumnFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId, id, TextUtil.empty, animate))
    }

    fun openIdFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = getSupportFragmentManager()

        // The open methods below all follow the same rule: unless forced, a request for the
        // fragment already shown with the same key adds no page.
        if (!force && currentFragment is TweetListFragment2) {

            val tag = TweetListFragment2.buildTag(owner_id, user_id, columnId)

            if (currentFragment.key == tag) {

                return
            }
        }

        addFragmentToPager(TweetListFragment2.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    fun openSearchFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = getSupportFragmentManager()

        if (!force && currentFragment is ProfileListFragment) {

            val tag = ProfileListFragment.buildTag(owner_id, user_id, columnId)

            if (currentFragment.key == tag) {

                return
            }
        }

        addFragmentToPager(ProfileListFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    fun openUserTimelineFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = getSupportFragmentManager()

        if (!force && currentFragment is UserListFragment) {

            val tag = UserListFragment.buildTag(owner_id, user_id, columnId)

            if (currentFragment.key == tag) {

                return
            }
        }

        addFragmentToPager(UserListFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

    fun openDetailFragment(owner_id: Long, user_id: Long, columnId: String, force: Boolean = false) {

        val currentFragment = getSupportFragmentManager()

        if (!force && currentFragment is NotificationListFragment) {

            val tag = NotificationListFragment.buildTag(owner_id, user_id, columnId)

            if (currentFragment.key == tag) {

                return
            }
        }

        addFragmentToPager(NotificationListFragment.newInstance(getBackNavigation(), owner_id, user_id, columnId))
    }

}
