/*
 * Lets the user arrange menu items by dragging cards on a BoardView between a master column of
 * available screens and four dock columns, then stores the dock layout as MenuData. onCreateView
 * builds and configures the board, and onActivityCreated must run after it because populateBoard
 * writes into mBoardView. Master rows come from Column records in Realm plus an optional
 * ColumnData named in the arguments. Dock rows come from the current user's saved MenuData. Saving
 * walks every board column after the first, rewrites the user's MenuData in one Realm transaction
 * and checks the Toggleable activity, while cancelling unchecks it.
 */
package net.galnoren.android.txiicha.compose

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.util.Pair
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.DragItem
import io.realm.RealmResults
import net.galnoren.android.txiicha.listener.Toggleable
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.MenuData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.BaseActivity

class MenuSettingFragment : Fragment() {

    /**
     * Set in onCreateView and dereferenced with !! by the listener and the add methods, so those
     * only work once the view exists.
     */
    private var mBoardView: BoardView? = null

    /**
     * Lazily created map from view id to view, filled by findViewCached and emptied in
     * onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_menu_setting_board, container, false)

        mBoardView = view.findViewById(R.id.board_view) as BoardView

        // Snapping keeps one column aligned while scrolling or dragging, and keeps the dragged
        // card under the finger.
        mBoardView!!.setSnapToColumnsWhenScrolling(true)
        mBoardView!!.setSnapToColumnWhenDragging(true)
        mBoardView!!.setSnapDragItemToTouch(true)

        // The drag item uses the same row layout as the list rows, so copyItemViews can map views
        // between them.
        mBoardView!!.setCustomDragItem(ColumnDragItem(activity!!, R.layout.row_menu_setting))

        mBoardView!!.setBoardListener(object : BoardView.BoardListener {
            override fun onItemDragStarted(column: Int, row: Int) {}

            // A move between columns changes two item counts, so both headers are rewritten from
            // their adapters' current itemCount.
            override fun onItemChangedColumn(oldColumn: Int, newColumn: Int) {
                val oldHeader = mBoardView!!.getHeaderView(oldColumn)
                val oldHeaderTextCount = oldHeader.findViewById(R.id.item_count_view) as TextView
                oldHeaderTextCount.text = mBoardView!!.getAdapter(oldColumn).itemCount.toString()

                val newHeader = mBoardView!!.getHeaderView(newColumn)
                val newHeaderTextCount = newHeader.findViewById(R.id.item_count_view) as TextView
                newHeaderTextCount.text = mBoardView!!.getAdapter(newColumn).itemCount.toString()
            }

            override fun onItemDragEnded(fromColumn: Int, fromRow: Int, toColumn: Int, toRow: Int) {}
        })

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // CommandBar 初期化
        findViewCached(R.id.commandBarInclude)!!.let {
            it.findViewById<RelativeLayout>(R.id.cancelRelativeLayout).setOnClickListener {
                (activity as? Toggleable)?.setChecked(false)
            }
        }
        // Saving asks first: saveColumns runs only when the yes action of the indefinite snackbar
        // is tapped, and nothing is shown without a BaseActivity or context.
        findViewCached(R.id.commandBarInclude)!!.let {
            it.findViewById<RelativeLayout>(R.id.save_relative_layout).setOnClickListener {
                (activity as? BaseActivity)?.let {
                    it.showIndefiniteFormattedSnackbar(R.string.save_q)?.let {
                        context?.let { context ->
                            it.setAction(MyApplication.formatString(context, R.string.yes), View.OnClickListener {
                                saveColumns()
                            })?.show()
                        }
                    }
                }
            }
        }

        // Runs here, after onCreateView has set mBoardView, because the add methods dereference it
        // with !!.
        populateBoard()

        (activity as? BaseActivity)?.showFormattedSnackbar(R.string.long_tap_and_drag_for_adding_dock)
    }

    fun saveColumns() {
        // Without a board it returns before the transaction, and the activity is not checked.
        val boardView = this@MenuSettingFragment.mBoardView ?: return
        val realm = RealmManager.realm
        realm.executeTransaction {
            val userId = TwitterRealmHelper.getLatestUserId()

            val columnDatas = ArrayList<MenuData>()

            val size = boardView.columnCount.toLong()

            // Board column 0 is the master list, so only columns 1 to size - 1 are saved; with
            // five columns, board columns 1 to 4 become dock indexes 0 to 3 through column - 1.
            for (column in 1..(size - 1)) {
                val items = boardView.getAdapter(column.toInt()).itemList
                for ((index, itemWithId) in items.withIndex()) {
                    // Rows whose item is not a Pair of Long and ColumnData are skipped, and itemId
                    // only feeds the log line.
                    val itemId = (itemWithId as? Pair<*, *>)?.first as? Long ?: continue
                    val columnData = (itemWithId as? Pair<*, *>)?.second as? ColumnData ?: continue
                    // text is only logged, yet a missing context skips the whole row, not just the
                    // log.
                    val text = MyApplication.formatString(context ?: continue, columnData.column?.string_res_id ?: "")
                    // The row's position within its column becomes the stored order index.
                    columnDatas.add(MenuData(userId, column - 1, index.toLong(), columnData))
                    Logger.logDebug("column:" + (column - 1) + ", index: "  + itemId + ", text: " + text)
                }
            }

            // Passes the highest dock index just written, 3 for five board columns, and runs
            // before the new rows are inserted in the same transaction.
            MenuData.deleteUpToIndex(userId, (size - 2).toLong(), realm)
            realm.insertOrUpdate(columnDatas)

            // Runs inside the same transaction, after the old rows are cleared and the new ones
            // written.
            RealmManager.repairMenuActive(realm, userId, TwitterRealmHelper.getCurrentUser()!!)
        }

        (activity as? Toggleable)?.setChecked(true)
    }

    /**
     * The master column is added first so that it is board column 0, then docks 0 to 3 follow as
     * board columns 1 to 4, titled dock 1 to 4. Without a current user the board stays empty.
     */
    fun populateBoard() {
        val user = TwitterRealmHelper.getCurrentUser() ?: return

        addMainColumns(user)

        for (dock in 0..3) {
            val dockItems = MenuData.findByOwnerAndIndex(user.user_id, dock.toLong())
            addDockColumn(dock + 1L, dockItems)
        }
    }

    fun addMainColumns(user: TwitterUser) {
        val columnDataList = ArrayList<Pair<Long, ColumnData>>()

        val columnsToShow = arrayOf(
                Column.Screen.spacer,
                Column.Screen.home,
                Column.Screen.mentions,
                Column.Screen.messages,
                Column.Screen.tweets,
                Column.Screen.media,
                Column.Screen.likes,
                Column.Screen.new_tweet,
                Column.Screen.search,
                Column.Screen.following,
                Column.Screen.followers,
                Column.Screen.lists,
                Column.Screen.notifications,
                Column.Screen.trends)

        // The Realm opened here is closed by use once every screen has been looked up.
        RealmManager.openRealm().use { realm ->
            for (screen in columnsToShow) {
                val column = Column.find(realm, screen.name)

                // Screens with no Column record are left out of the master list.
                column ?: continue

                // Master ids come from the shared nextId counter and keep growing across
                // fragments: if all 14 screens exist, the second fragment's spacer row gets 14.
                columnDataList.add(Pair(nextId.toLong(), ColumnData(user.user_id, user.user_id, column.key, user, column)))
                nextId ++
            }
        }

        // The master column is only added when arguments exist. The optional custom ColumnData
        // goes to the top with the fixed id 99999.
        arguments?.let { bundle ->
            val columnDataKey = bundle.getString(AppConstants.ArgKey.column_data_key.name)
            columnDataKey?.let {
                val customArgs = ColumnData.findByKey(it)
                customArgs ?: return@let
                columnDataList.add(0, Pair(99999L, customArgs))
            }

            val adapter = ColumnListAdapter(activity ?: return, columnDataList, R.layout.row_menu_setting, R.id.item_layout, true)

            val header = View.inflate(activity, R.layout.header_menu_setting, null)
            header.findViewById<TextView>(R.id.text_view).setText(getString(R.string.menu_master))
            header.findViewById<TextView>(R.id.item_count_view).text = (columnDataList.size.toString())

            // The header count includes the custom item when there is one.
            mBoardView!!.addColumnList(adapter, header, false)
            ++ mColumnCount
        }
    }

    private var mColumnCount: Int = 0

    fun addDockColumn(dockNum: Long, menuDataItems: RealmResults<MenuData>) {
        val columnDataList = ArrayList<Pair<Long, ColumnData>>()
        for ((index, menuData) in menuDataItems.withIndex()) {
            // Dock ids are dockNum * 100000 + row, so dock 2 row 3 becomes 200003. This keeps
            // docks apart from each other and from master ids while those stay below 100000.
            columnDataList.add(Pair(dockNum * 100000 + index, menuData.column_data!!))
        }

        val adapter = ColumnListAdapter(activity ?: return, columnDataList, R.layout.row_menu_setting, R.id.item_layout, true)

        val header = View.inflate(activity, R.layout.header_menu_setting, null)
        header.findViewById<TextView>(R.id.text_view).text = getString(R.string.dock_item) + " " + dockNum
        header.findViewById<TextView>(R.id.item_count_view).text = (columnDataList.size.toString())

        mBoardView!!.addColumnList(adapter, header, false)
        ++ mColumnCount
    }


    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks an id up once in the fragment's view and reuses the result. When the view or the child
     * is missing it returns null and caches nothing, so a later call tries again.
     */
    fun findViewCached(viewResId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (!viewCache!!.containsKey(viewResId)) {
            viewCache!!.put(viewResId, view?.findViewById(viewResId) ?: return null)
        }
        return viewCache!![viewResId]
    }

    /**
     * Clearing here drops views from the destroyed hierarchy, so a recreated view is searched
     * afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private class ColumnDragItem(context: Context, layoutId: Int) : DragItem(context, layoutId) {

        override fun onBindDragView(clickedView: View, dragView: View) {
            ColumnListAdapter.copyItemViews(clickedView, dragView)
            val dragCard = dragView.findViewById<CardView>(R.id.card)
            val clickedCard = clickedView.findViewById<CardView>(R.id.card)
            // The maximum is raised to 40 to match the elevation that onStartDragAnimation
            // animates to, and the drag card starts at the clicked card's elevation.
            dragCard.setMaxCardElevation(40f)
            dragCard.cardElevation = clickedCard.cardElevation
            dragCard.foreground = clickedView.getResources().getDrawable(R.drawable.card_view_drag_foreground)
        }

        override fun onMeasureDragView(clickedView: View, dragView: View) {
            val dragCard = dragView.findViewById<CardView>(R.id.card)
            val clickedCard = clickedView.findViewById<CardView>(R.id.card)
            // The drag view grows by how much more padding its card has than the clicked card:
            // paddings of 12 left and right against 4 give dx 16, so a 300 px row yields a 316 px
            // drag view.
            val dx = dragCard.paddingLeft - clickedCard.paddingLeft + dragCard.paddingRight - clickedCard.paddingRight
            val dy = dragCard.paddingTop - clickedCard.paddingTop + dragCard.paddingBottom - clickedCard.paddingBottom
            val w = clickedView.getMeasuredWidth() + dx
            val h = clickedView.getMeasuredHeight() + dy
            dragView.layoutParams = FrameLayout.LayoutParams(w, h)
            // EXACTLY specs force the drag view to that size regardless of its content.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
            dragView.measure(widthSpec, heightSpec)
        }

        override fun onStartDragAnimation(dragView: View) {
            val dragCard = dragView.findViewById<CardView>(R.id.card)
            // ObjectAnimator resolves CardElevation to the card's setCardElevation and lifts the
            // card to 40 over 250 ms.
            val anim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 40f)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 250L
            anim.start()
        }

        override fun onEndDragAnimation(dragView: View) {
            val dragCard = dragView.findViewById<CardView>(R.id.card)
            // Settles the card back to elevation 6 when the drag ends.
            val anim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 6f)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 250L
            anim.start()
        }
    }

    companion object {
        // Shared by all instances, so ids stay unique across fragments
        private var nextId = 0

        fun newInstance(columnDataKey: String? = null): MenuSettingFragment {
            val fragment = MenuSettingFragment()
            val bundle = Bundle()
            // The key is stored even when it is null, so instances made here always have
            // arguments, and addMainColumns still builds the master column.
            bundle.putString(AppConstants.ArgKey.column_data_key.name, columnDataKey)
            fragment.arguments = bundle
            return fragment
        }
    }
}
