/*
 * Shows one user's profile as a list column. onViewCreated builds a TwitterUserColumn from the
 * fragment arguments, fills the header from the stored column, wires pull-to-refresh and starts a
 * user load, passing this fragment in as the column's listener. showData takes the loaded result:
 * it installs the column's adapter, puts the first user's name and avatar in the header, and may
 * fetch the user again when the data is old or the DM relationship is missing. Every step reads
 * appTwitterProfileManager, so it must be assigned before any of them runs.
 */
package net.galnoren.android.txiicha.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import io.realm.Realm
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.Relationship
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.TwitterUserColumn
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.TwitterUtils

class ProfileListFragment : TweetListFragment(), ClearableView,
        PositionSavable, ColumnController.ColumnListener, ShowcaseStartListener {

    private val logTag = "ProfileListFragment"

    lateinit var appTwitterProfileManager: TwitterUserColumn
    /**
     * Lets a missing DM relationship trigger at most one extra fetchUser for the life of this
     * fragment instance, so repeated showData calls cannot keep refetching while it stays null.
     */
    private var relationshipReloaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateListLayout(inflater, container, R.layout.fragment_profile_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentUiHelper.showLoading(this)

        // Must come before bindHeader, setupSwipeRefresh and showLoading: the property is
        // lateinit, and reading it earlier throws.
        appTwitterProfileManager = createProfileManager(RealmManager.realm)

        bindHeader()

        setupSwipeRefresh()

        initExtensionViews()

        // The user is loaded by the manager above, whose Realm stays open while the fetch runs.
        showLoading()
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        (view?.findViewById<View>(R.id.headerLeftImageView) as? ImageView)?.let {
            applyHeaderLeftAction(it, action)
        }
    }

    /**
     * ユーザープロフィールマネージャーを生成する
     */
    fun createProfileManager(realm: Realm): TwitterUserColumn {

        // Both !! throw if the fragment is detached or was built without arguments; newInstance
        // supplies every key read here.
        val context = context!!

        val b = arguments!!
        // Bundle.getLong returns 0 for a missing key, so a bundle without owner_id or user_id
        // gives ids of 0 rather than failing.
        val ownerId = b.getLong(AppConstants.ArgKey.owner_id.name)
        val userId = b.getLong(AppConstants.ArgKey.user_id.name)
        val columnId: String = b.getString(AppConstants.ArgKey.column_id.name)
        return TwitterUserColumn(context, realm, ownerId, userId, columnId, host, this)
    }

    fun bindHeader() {

        val column = appTwitterProfileManager.findColumn()
        // A missing column row is reported through the host activity, and the header icon, title
        // and more button stay unbound; the caller's later steps still run.
        if (column == null) {
            val baseActivity = host as? BaseActivity
            baseActivity?.logAndShowMessage("onViewCreated: Column is null. columnId: ${appTwitterProfileManager.columnId}")
            return
        }

        val headerLeftImageView = view!!.findViewById<ImageView>(ViewIds.headerLeftImageView)
        restoreHeaderLeftAction(headerLeftImageView)

        val headerAvatarImageView = view!!.findViewById<ImageView>(ViewIds.headerAvatarImageView)
        headerAvatarImageView.visibility = View.VISIBLE

        // Both lookups stop binding quietly if the fragment has lost its context.
        val iconResId = ViewUtils.getMipmapResourceId(context ?: return, column.icon_res_id)
        val title = MyApplication.formatString(context ?: return, column.string_res_id)

        view!!.findViewById<ImageView>(ViewIds.headerIconImageView).setImageResource(iconResId)

        view!!.findViewById<TextView>(ViewIds.headerTitleTextView).text = title

        val hostActivity = activity
        val headerImageView = view!!.findViewById<View>(ViewIds.headerInclude).findViewById<ImageView>(ViewIds.headerRightImageView)

        // The more button first gets the column's icon; showData rebinds it with the user's avatar
        // once the image arrives.
        ActionSheets.bindMoreButtonRes(hostActivity, headerImageView, iconResId, title, appTwitterProfileManager)
    }

    fun setupSwipeRefresh() {
        //スワイプでリロード. スワイプリフレッシュレイアウトの設定.
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setColorSchemeResources(
                R.color.green,
                R.color.red,
                R.color.blue,
                R.color.yellow)
        // A pull only reloads the user; the spinner is cleared later in finishRefreshing.
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener {
            appTwitterProfileManager.loadUser()
        }
    }

    /**
     * Registers two showcase steps, the menu and the inquiry explanations, both anchored on the
     * header's right image view.
     */
    override fun onShowcaseStart() {
        ShowcaseManager.addTarget(com.github.amlcurran.showcaseview.targets.ViewTarget(
                view?.findViewById<ImageView>(ViewIds.headerRightImageView)),
                R.string.menu_button, R.string.menu_button_text)
        ShowcaseManager.addTarget(com.github.amlcurran.showcaseview.targets.ViewTarget(
                view?.findViewById<ImageView>(ViewIds.headerRightImageView)),
                R.string.inquiry, R.string.inquiry_text)
    }

    override fun finishRefreshing(position: Int) {
        // Returns before touching view!! when the root view is gone, and only resets the spinner
        // if it is still spinning.
        if (!ViewChecks.checkFragmentRootView(this, logTag, "showData")) {
            return
        }
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
        if (swipeRefreshLayout.isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun showLoading() {
        // view!! needs the view to exist; onViewCreated calls this once setup is done.
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
        appTwitterProfileManager.loadUser()
    }

    override fun showData(id: Long?, count: Int, fromCache: Boolean, limit: Int, cursorId: Long?, isLast: Boolean) {
        // Stops the spinner first, so a refresh ends even when the checks below return early.
        finishRefreshing()

        if (!ViewChecks.checkFragmentRootView(this, logTag, "showData"))
            return

        val columnData = appTwitterProfileManager.columnData

        if (columnData != null) {

            // The adapter is rebuilt on every call, and position 0 holds the profile user.
            listAdapter = appTwitterProfileManager.createAdapter()

            val user = appTwitterProfileManager.adapter?.getUser(0)

            if (user != null) {
                view!!.findViewById<TextView>(ViewIds.headerTitleTextView).text = user.name
                // The avatar loads asynchronously; only a successful load with a bitmap changes
                // anything, and the other callbacks do nothing.
                ImageLoaderHelper.displayImage(user.profile_image_url, view!!.findViewById<ImageView>(ViewIds.headerAvatarImageView), null, object : ImageLoadingListener {
                    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                        if (bitmap != null) {
                            val name = user.name
                            val hostActivity = activity
                            // The inner view parameter shadows the fragment's view, so the
                            // fragment view is named explicitly; returning when it or the activity
                            // is gone avoids binding after the fragment is torn down.
                            val headerImageView = (this@ProfileListFragment.view ?: return).findViewById<View>(ViewIds.headerInclude).findViewById<ImageView>(ViewIds.headerRightImageView)
                            ActionSheets.bindMoreButton(hostActivity, headerImageView, ImageUtil.toDrawable(activity ?: return, bitmap), name ?: "", appTwitterProfileManager)
                        }
                    }

                    override fun onLoadingStarted(s: String?, view: View?) {

                    }

                    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {

                    }

                    override fun onLoadingCancelled(s: String?, view: View?) {

                    }
                })
            }

            // Refetches when the data is at least the users limit old; for example, with a
            // 60-second limit and updated_at 90 seconds ago, 60 <= 90 so it fetches, while 30
            // seconds ago it does not.
            if (TwitterUtils.ApiLimit.users.seconds <= TimeUtils.elapsedSeconds(columnData.updated_at)) {
                Logger.logDebug("userinf expired: ${appTwitterProfileManager.userId}")
                appTwitterProfileManager.fetchUser()
            } else {
                // Even within the limit, a missing DM relationship for this owner and user forces
                // one reload so that it gets fetched.
                val canDm = Relationship.findCanDm(appTwitterProfileManager.accountId, appTwitterProfileManager.userId)

                if (canDm == null && !relationshipReloaded) {
                    // The flag is set before fetching, so the showData that follows the fetch will
                    // not fetch again even if the relationship is still null.
                    relationshipReloaded = true
                    Logger.logDebug("canDM is null: ownerId: ${appTwitterProfileManager.accountId}, userId: ${appTwitterProfileManager.userId}")
                    appTwitterProfileManager.fetchUser()
                }
            }

            // Queued on the calling thread's Looper, so hashtag collection runs after this call
            // returns and the new adapter is in place; Handler() requires a thread that has a
            // Looper.
            Handler().post {
                collectHashTags()
            }
        }
    }

    override fun clearView() {
        // A no-op while no adapter exists yet.
        appTwitterProfileManager.adapter?.notifyDataSetChanged()
    }

    override fun onPositionRestore() {
    }

    override fun onPositionReset() {
    }

    override fun setPositionSavePosition(first: Int, second: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * カラムデータのキーを生成する
         */
        fun buildColumnKey(ownerId: Long, userId: Long, column_key: String): String {
            return ColumnData.buildKey(ownerId, userId, column_key)
        }

        /**
         * The header action is stored by enum name. The id key is built from owner, user and
         * column id, and the raw values are what createProfileManager reads back.
         */
        fun newInstance(headerLeftAction: AppUtil.ActionType, ownerId: Long, userId: Long, columnId: String): ProfileListFragment {
            val f = ProfileListFragment()

            val b = Bundle()
            b.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
            b.putString(AppConstants.ArgKey.id.name, buildColumnKey(ownerId, userId, columnId))
            b.putLong(AppConstants.ArgKey.owner_id.name, ownerId)
            b.putLong(AppConstants.ArgKey.user_id.name, userId)
            b.putString(AppConstants.ArgKey.column_id.name, columnId)

            f.arguments = b

            return f
        }
    }
}
