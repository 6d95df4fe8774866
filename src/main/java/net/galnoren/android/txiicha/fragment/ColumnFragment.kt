/*
 * Shows one tweet column in a list. It builds a TweetColumn controller from its argument bundle,
 * fills in the header (title, avatar, icon, sync indicator) and hands loading off to that
 * controller, which reports back through showData, finishRefreshing and onSyncItemsAdded. The
 * scroll position is saved through ColumnData.updatePositionAsync when scrolling stops and
 * whenever a position is set in code. For the tweet_detail screen, showData uses elapsed time and
 * retweet counts to decide whether to refetch the tweet, its replies and the tweet it replies to.
 * Each of those fetches runs on its own thread with a Realm that is opened and closed there.
 * Instances should come from newInstance, because createColumnController force-unwraps the
 * arguments and the context.
 */
package net.galnoren.android.txiicha.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.amlcurran.showcaseview.targets.ViewTarget
import io.realm.Realm
import java.util.Date
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.adapter.TweetAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.txiicha.util.TweetColumn
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.requireView
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.TwitterUtils

/**
 * Passes itself to every TweetColumn it builds as the column listener, so the controller's results
 * come back to the overrides below.
 */
class ColumnFragment : TweetListFragment(), PositionSavable, ColumnController.ColumnListener, ShowcaseStartListener {

	/**
	 * Assigned once in onViewCreated, using the main Realm. Until then it is null, and methods
	 * that need it return early.
	 */
	var tweetColumn: TweetColumn? = null
		private set
	/**
	 * Log tag passed to ViewChecks when a method finds the fragment's root view is gone.
	 */
	private val TAG = "TweetListFragment"
	/**
	 * Limits how many reply-target fetches showData may start during the fragment's lifetime. It
	 * is decremented once per fetch, and at zero no more earlier tweets are requested.
	 */
	private var remainingPreviousFetches = AppConstants.maxColumnCount

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflateListLayout(inflater, container, R.layout.fragment_tweet_list)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		FragmentUiHelper.showLoading(this)
		val realm = RealmManager.realm
		// This controller stays tied to the main Realm and serves the UI-thread methods.
		// Background work always builds its own controller instead.
		tweetColumn = this.createColumnController(realm)

		// load header icons
		updateHeader()
		// Listener
		this.setupListeners()
		this.initExtensionViews()

		// show local tweets
		val task = Handler()
		// Posting defers the first load until after view setup has finished. The runnable opens a
		// separate Realm, and use closes it when the block exits, including on the early returns.
		task.post {
			val realm = RealmManager.openRealm()
			realm.use { realm ->
				this.context ?: return@use
				val column = this.createColumnController(realm)
				val arg = this.arguments ?: return@post
				// The refreshes flag is the isAutoRefresh value stored by newInstance.
				column.getColumnItems(column.tweetId, arg.getBoolean(AppConstants.ArgKey.refreshes.name))
			}
		}
	}

	override fun setHeaderLeftAction(action: AppUtil.ActionType) {
		// The safe cast makes this a no-op when the view is gone or the header image is missing.
		val imageView = view?.findViewById<View>(R.id.headerLeftImageView) as? ImageView
		if (imageView != null) {
			this.applyHeaderLeftAction(imageView, action)
		}
	}

	/**
	 * Precondition: the fragment is attached and its arguments were set by newInstance. Otherwise
	 * the forced unwraps throw.
	 */
	fun createColumnController(realm: Realm): TweetColumn {
		val context = this.context!!
		val arg = this.arguments!!
		val ownerId = arg.getLong(AppConstants.ArgKey.owner_id.name)
		val userId = arg.getLong(AppConstants.ArgKey.user_id.name)
		val columnId = arg.getString(AppConstants.ArgKey.column_id.name)
		val argId = arg.getLong(AppConstants.ArgKey.arg_id.name)
		val argStr = arg.getString(AppConstants.ArgKey.arg_str.name)
		// The host receives interaction callbacks and listHost receives image-load events. Both
		// are handed on unchanged to the controller.
		val interactionCallback = this.host
		val listener = this
		val imageLoadListener = this.listHost
		return TweetColumn(context, realm, ownerId, userId, columnId, argId, argStr, interactionCallback, listener, imageLoadListener)
	}

	/**
	 * Uses the stored Column record to fill the header. List columns take the title from the list
	 * name and the avatar from the list owner. Other columns take the title from a string resource
	 * and the avatar from the column user, and hide the Twitter logo. A missing Column record is
	 * reported and leaves the header untouched.
	 */
	fun updateHeader() {
		val column = tweetColumn ?: return
		val c = column.findColumn()
		if (c == null) {
			(this.host as? BaseActivity)?.logAndShowMessage("onViewCreated: Column is null. columnId: " + column.columnId)
			return
		}

		// left button
		val leftButton = requireView().findViewById<ImageView>(ResourceIds.ViewIds.headerLeftImageView)
		this.restoreHeaderLeftAction(leftButton)

		// icon
		var iconResId = 0

		var title: String?
		if (Column.Screen.list_tweets == column.columnType) {
			val displayList = column.findTwitterList()
			if (displayList == null) {
				(this.host as? BaseActivity)?.logAndShowMessage("TwitterList is null. listId: " + column.tweetId)
				title = ""
			} else {
				val user = displayList.user
				val url = user?.profile_image_url
				ImageLoaderHelper.displayImage(url, requireView().findViewById<ImageView>(ResourceIds.ViewIds.headerAvatarImageView))
				// If the fragment detached mid-update, this returns with the title and icon not
				// set.
				val context = this.context ?: return
				iconResId = ViewUtils.getMipmapResourceId(context, c.icon_res_id)
				title = displayList.name
			}
		} else {
			val user = column.findUser(column.userId)
			val url = user?.profile_image_url
			ImageLoaderHelper.displayImage(url, requireView().findViewById<ImageView>(ResourceIds.ViewIds.headerAvatarImageView))
			val context = this.context ?: return
			iconResId = ViewUtils.getMipmapResourceId(context, c.icon_res_id)
			title = MyApplication.formatString(context, c.string_res_id)
			val logoImageView = requireView().findViewById<ImageView>(ResourceIds.ViewIds.twitter_logo_image_view)
			logoImageView.visibility = View.INVISIBLE
		}

		// A zero resource id leaves the icon image as it was.
		if (iconResId > 0) {
			requireView().findViewById<ImageView>(ResourceIds.ViewIds.headerIconImageView).setImageResource(iconResId)
		}
		requireView().findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView).text = title

		// The column counts as syncable only when its sync interval is positive. For example, an
		// interval of 0 gives a null extension, so the more button gets no sync option and the
		// sync icon is not refreshed.
		val syncInterval = ColumnData.getSyncInterval(column.accountId, column.userId, column.columnId)
		val extension: ColumnFragment? =
			if (0L < syncInterval) {
				this
			} else {
				null
			}

		ActionSheets.bindMoreButtonRes(this.activity, requireView().findViewById<View>(ResourceIds.ViewIds.headerInclude).findViewById<ImageView>(ResourceIds.ViewIds.headerRightImageView), iconResId, title, column, extension)

		if (extension != null) {
			this.updateSyncIcon()
		}
	}

	/**
	 * Does nothing until tweetColumn exists. All listeners read the views of the current root.
	 */
	fun setupListeners() {
		val column = tweetColumn ?: return

		// scroll listener
		listView.setOnScrollListener(object : AbsListView.OnScrollListener {
			override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
				// The header's position counter is rewritten only when the first visible row
				// differs from selectedPosition.
				if (selectedPosition != firstVisibleItem) {
					requireView().findViewById<TextView>(ResourceIds.ViewIds.header_scroll_position_text_view).text = firstVisibleItem.toString()
				}
			}

			override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
				// Saving only on idle, not on every onScroll frame, keeps position writes to one
				// per scroll gesture.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					saveCurrentScrollPosition()

					collectHashTags()
				}
			}
		})

		// to top
		val toTopViewGroup = requireView().findViewById<View>(ResourceIds.ViewIds.headerInclude).findViewById<RelativeLayout>(ResourceIds.ViewIds.headerRelativeLayout)
		// Tapping the header toggles between ends. When the list sits exactly at the top (row 0
		// with its top at 0), it jumps to the last row, for example row 49 of 50. Otherwise it
		// jumps back to row 0.
		toTopViewGroup.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View?) {
				// Returns when the list is empty or no row is laid out yet, since the top check
				// needs a child view.
				if (listView.count == 0) return
				if (listView.getChildAt(0) == null) return

				if (listView.firstVisiblePosition == 0 && listView.getChildAt(0).top == 0) {
					this@ColumnFragment.setPositionSavePosition(listView.count - 1)
				} else {
					this@ColumnFragment.setPositionSavePosition(0)
				}
			}
		})

		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout).setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow)

		// Pull-to-refresh loads with the swipe state code. It is skipped entirely if the fragment
		// has no activity.
		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
			val context = activity ?: return@OnRefreshListener
			AnalyticsHelper.logEventWithLabel(context, AnalyticsHelper.AnalyticsEvent.click_listitem_refresh_tweets, tweetColumn?.columnId)
			column.loadColumnItems(AppConstants.SwipeState.swipe.code)
		})
	}

	/**
	 * INVISIBLE rather than GONE keeps the header layout the same whether sync is on or off.
	 */
	fun updateSyncIcon() {
		val column = tweetColumn ?: return
		val columnData = column.columnData ?: return

		val imageView = requireView().findViewById<ImageView>(ResourceIds.ViewIds.sync_image_view)
		imageView.visibility = if (columnData.is_sync_enabled) View.VISIBLE else View.INVISIBLE
	}

	// Column Fragment toggles IsSync
	override fun onPositionReset() {
		// Flips the sync state and then refreshes the sync icon.
		val column = tweetColumn ?: return
		val columnData = column.columnData ?: return

		// When sync is turned off a short snackbar confirms it. When it is turned on, setSync
		// returns the sync interval, which is shown in an indefinite snackbar with an OK action.
		if (column.isSyncEnabled) {
			column.setSync(false)

			// An early return here (and at the two similar points below) also skips the
			// updateSyncIcon call at the end.
			val context = activity ?: return
			AnalyticsHelper.logEventWithLabel(context, AnalyticsHelper.AnalyticsEvent.click_notify_off, columnData.column_key)
			val message = MyApplication.formatString(context, R.string.regular_notification_turned_off, requireView().findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView).text)
			(host as? BaseActivity)?.showSnackbar(message)
		} else {
			val interval = column.setSync(true, true)

			val context = activity ?: return
			AnalyticsHelper.logEventWithLabel(context, AnalyticsHelper.AnalyticsEvent.click_notify_on, columnData.column_key)
			val baseActivity = host as? BaseActivity
			if (baseActivity != null) {
				val snackbar = baseActivity.showIndefiniteFormattedSnackbar(R.string.regular_notification_turned_on, requireView().findViewById<TextView>(ResourceIds.ViewIds.headerTitleTextView).text, interval)
				// The OK action has an empty listener and only dismisses the indefinite snackbar,
				// since Snackbar actions dismiss by default.
				snackbar?.setAction(MyApplication.formatString(this.context ?: return, R.string.ok), View.OnClickListener {})?.show()
			}
		}

		// Runs after setSync, so the icon reflects the new state.
		this.updateSyncIcon()
	}

	/**
	 * Moves the list to the given row and pixel offset, then saves the same pair so a later
	 * restore returns there.
	 */
	override fun setPositionSavePosition(position: Int, y: Int) {
		listView.setSelectionFromTop(position, y)
		Logger.logDebug("position: " + position + ", y: " + y)
		// save
		this.saveScrollPosition(position, y)
	}

	override fun onPositionRestore() {
	}

	/**
	 * A negative position means there is no show-more row to reset. Otherwise that row's
	 * is_progress flag is cleared in a Realm transaction, and the adapter is told to redraw it.
	 */
	override fun finishRefreshing(position: Int) {
		if (0 <= position) {
			RealmManager.realm.executeTransaction {
				val column = tweetColumn ?: return@executeTransaction
				val newItem = column.adapter?.getColumnDataTweet(position)
				if (newItem != null && newItem.is_progress) {
					newItem.is_progress = false
				}
			}
			tweetColumn?.adapter?.notifyDataSetChanged()
		}
		// Loads can finish after the view is destroyed, so the spinner is only touched while the
		// root view exists.
		if (!ViewChecks.checkFragmentRootView(this, TAG, "finishRefreshing")) {
			return
		}
		if (requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout).isRefreshing()) {
			requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout).setRefreshing(false)
		}
	}

	/**
	 * Shows the swipe spinner first, then starts a load. The spinner is stopped later by
	 * finishRefreshing.
	 */
	override fun showLoading() {
		if (!ViewChecks.checkFragmentRootView(this, TAG, "refresh")) {
			return
		}

		requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefreshLayout).setRefreshing(true)

		tweetColumn?.loadColumnItems()
	}

	/**
	 * No-op hook. Every position change in this class is routed through it.
	 */
	fun onScrollPositionChanged(position: Int) {}

	fun saveScrollPosition(position: Int, y: Int) {
		this.onScrollPositionChanged(position)

		// An empty list never writes a position, so a saved position survives an empty load.
		if (listView.count <= 0) return

		ColumnData.updatePositionAsync(tweetColumn?.columnDataKey, position, y, this.host)
	}

	/**
	 * The y value is the first child's top in pixels. It is negative when that row is partly
	 * scrolled off, so the restore can reproduce partial scrolls.
	 */
	fun saveCurrentScrollPosition() {
		if (listView.getChildAt(0) == null) return

		val position = listView.firstVisiblePosition
		this.saveScrollPosition(position, listView.getChildAt(0).top)
	}

	// from ListFragment
	override fun onListItemClick(parent: ListView?, v: View?, position: Int, id: Long) {
		super.onListItemClick(parent, v, position, id)

		Logger.logDebug("StatusListFragment id: " + id)
		val column = tweetColumn ?: return
		val adapter = column.adapter ?: return
		val item = adapter.getRowType(position)

		// show detail
		if (v != null && R.id.quotedTweetInclude == v.id) {
			this.host?.onIdsChanged(column.userId, id, column.columnId)
			return
		}

		// open image / video
		if (v is ImageView) {
			// A missing media-type tag becomes the empty string and is logged as a photo click.
			val mediaType = (v.getTag(R.id.tag_media_type) as? String) ?: TextUtil.empty

			val event = when (mediaType) {
				MediaLauncher.MediaType.video.name -> AnalyticsHelper.AnalyticsEvent.click_tweet_video
				MediaLauncher.MediaType.animated_gif.name -> AnalyticsHelper.AnalyticsEvent.click_tweet_animated_gif
				else -> AnalyticsHelper.AnalyticsEvent.click_tweet_photo
			}
			val context = this.activity ?: return
			AnalyticsHelper.logEventWithLabel(context, event, column.columnId)
			AppUtil.attachView(context, v)

			return
		}

		when (item) {
			TweetAdapter.RowType.ShowMoreTweets -> {
				val realm = RealmManager.realm
				val row = adapter.getColumnDataTweet(position)
				// The show-more row works as a toggle. Tapping it while a load is in progress only
				// clears the flag. Otherwise it sets the flag, saves the scroll position first so
				// the restore after insertion has a reference, and loads from that row.
				// finishRefreshing clears the flag when the load ends.
				if (row.is_progress) {
					realm.executeTransaction {
						row.is_progress = false
					}
					adapter.notifyDataSetChanged()
				} else {
					realm.executeTransaction {
						row.is_progress = true
					}
					adapter.notifyDataSetChanged()
					this.saveCurrentScrollPosition()
					val context = activity ?: return
					AnalyticsHelper.logEventWithLabel(context, AnalyticsHelper.AnalyticsEvent.click_listitem_show_more_tweets, column.columnId)
					column.loadColumnItems(position)
				}
				return
			}

			TweetAdapter.RowType.StatusRowView -> {
				this.host?.onIdsChanged(column.userId, id, column.columnId)
				return
			}

			TweetAdapter.RowType.UserRowRetweetsDetailView -> {
				// Opens the profile screen of the user behind a retweets-detail row. Rows with no
				// tweet or user are ignored.
				val item = adapter.getColumnDataTweet(position).tweet ?: return
				val user = item.user ?: return
				this.host?.onColumnUpdate(user.user_id, column.columnId, Column.Screen.profile)
				return
			}

			else -> return
		}
	}

	/**
	 * Keeps the same tweet on screen when addCount rows are inserted above it. For example, first
	 * visible row 3 with top -20 and 5 added selects row 8 at offset -20. The target is capped at
	 * the last row index.
	 */
	fun onSyncItemsAdded(addCount: Int) {
		// remember positions
		var top = 0
		if (null != listView.getChildAt(0)) {
			top = listView.getChildAt(0).top
		}
		val position = listView.firstVisiblePosition
		Logger.logDebug("isSync position: " + position + ", top: " + top + ", addCount: " + addCount)

		// notify dataset changed
		val adapter = listView.adapter as? BaseAdapter
		adapter?.notifyDataSetChanged()

		val firstPosition = Math.min(listView.count - 1, position + addCount)
		this.setPositionSavePosition(firstPosition, top)

		requireView().findViewById<TextView>(ResourceIds.ViewIds.header_item_count_text_view).text = listView.count.toString()
		this.onScrollPositionChanged(firstPosition)
	}

	override fun restoreScrollPosition(firstPosition: Int, top: Int, adapterCount: Int, isSync: Boolean) {
		super.restoreScrollPosition(firstPosition, top, adapterCount, isSync)
		this.onScrollPositionChanged(top)
	}

	/**
	 * Rebuilds the adapter on every call, then picks a scroll strategy by screen type. It returns
	 * early if the root view or column data is gone.
	 */
	override fun showData(tweetId: Long?, addCount: Int, refreshes: Boolean, position: Int, scrollTweetId: Long?, isSync: Boolean) {
		if (!ViewChecks.checkFragmentRootView(this, TAG, "showData")) {
			return
		}

		val column = tweetColumn ?: return

		val columnData = column.columnData ?: return

		listAdapter = column.createAdapter()

		val countTextView = requireView().findViewById<TextView>(ResourceIds.ViewIds.header_item_count_text_view)
		// The count is read after the new adapter is assigned, so it reflects the fresh data.
		countTextView.text = listView.count.toString()

		when (column.columnType) {
			Column.Screen.tweet_detail -> {
				// A positive tweetId means a detail load. Otherwise the list is scrolled either to
				// the column's tweet (sync) or to scrollTweetId.
				if (tweetId != null && 0L < tweetId) {
					val localTweetId = if (0L < tweetId) tweetId else column.tweetId

					val tweet = column.findTweet(localTweetId) ?: return
					val item = TwitterTweet.unwrapRetweet(tweet)

					// scroll to selected item
					var position = -1
					val list = column.adapter?.tweets
					if (list != null) {
						for (i in list.indices) {
							val obj = list[i]
							// Matches the column's own tweet id, not localTweetId, so the view
							// centres on the tweet the screen was opened for.
							if (obj.tweet_id == column.tweetId) {
								position = i
								break
							}
						}
					}
					if (0 <= position) {
						listView.setSelectionFromTop(position, 0)
						this.onScrollPositionChanged(position)
					}

					// Refetch decisions only apply when the loaded tweet is the column's own
					// tweet.
					if (column.tweetId == localTweetId) {
						val interval = TwitterUtils.ApiLimit.tweets.seconds

						var timeDiffSecond = 0L
						// Age is taken from modified_at text when present, and otherwise from
						// updated_time.
						if (TextUtil.isNotEmpty(item.modified_at)) {
							timeDiffSecond = TimeUtils.secondsSinceText(item.modified_at ?: "")
						} else {
							timeDiffSecond = TimeUtils.secondsSinceTime(item.updated_time)
						}

						val isRetweets = 1 <= item.retweet_count && interval / 2 <= timeDiffSecond
						val is10Retweets = 10 <= item.retweet_count && interval / 10 * 3 <= timeDiffSecond
						val is100Retweets = 100 <= item.retweet_count && interval / 10 <= timeDiffSecond
						val shouldRefresh = (interval <= timeDiffSecond) || (isRetweets || is10Retweets || is100Retweets)
						Logger.logDebug("diffSecond: " + timeDiffSecond)
						if (shouldRefresh) {
							Logger.logDebug("refresh id: " + localTweetId)
							val threadLocalTweetId = localTweetId
							// A new thread with its own Realm, because Realm instances cannot be
							// shared across threads. The id is copied into a local for the lambda.
							Thread(Runnable {
								RealmManager.openRealm().use { realm ->
									val column = this@ColumnFragment.createColumnController(realm)
									column.loadColumnItems(refreshes = true, tweetId = threadLocalTweetId)
								}
							}).start()
						}

						// Replies are fetched at most once per 30 seconds. search_reply_last_time
						// is in milliseconds, and a null value counts as 0, so a tweet never
						// searched always triggers a fetch.
						val oldLastTime = item.search_reply_last_time ?: 0L
						val diffSec = (Date().time - oldLastTime) / 1000
						if (30 <= diffSec) {
							Logger.logDebug("get replies id: " + localTweetId)
							Thread(Runnable {
								RealmManager.openRealm().use { realm ->
									val column = this@ColumnFragment.createColumnController(realm)
									column.loadColumnItems(AppConstants.SwipeState.swipe.code, fetchesReplies = true)
								}
							}).start()
						}
					}

					// add previous status
					val previousId = TwitterTweet.getReplyTargetId(item)
					// Each detail showData can fetch one earlier tweet in the reply chain, until
					// remainingPreviousFetches runs out.
					if (0L < previousId && 0 < remainingPreviousFetches) {
						remainingPreviousFetches--
						Logger.logDebug("get previous tweet id: " + previousId)
						Thread(Runnable {
							RealmManager.openRealm().use { realm ->
								val column = this@ColumnFragment.createColumnController(realm)
								column.loadColumnItems(tweetId = previousId)
							}
						}).start()
					}
				} else {
					var position = -1
					// With isSync, the list stays on the column's own tweet. Otherwise it scrolls
					// to scrollTweetId, if one was given.
					if (isSync) {
						val list = column.adapter?.tweets
						if (list != null) {
							for (i in list.indices) {
								if (list[i].tweet_id == column.tweetId) {
									position = i
									break
								}
							}
						}
						if (0 <= position) {
							listView.setSelectionFromTop(position, 0)
							this.onScrollPositionChanged(position)
						}
					} else if (scrollTweetId != null) {
						val list = column.adapter?.tweets
						if (list != null) {
							for (i in list.indices) {
								if (list[i].tweet_id == scrollTweetId) {
									position = i
									break
								}
							}
						}
						if (0 <= position) {
							this.scrollToPosition(position)
						}
					}
				}
			}
			Column.Screen.retweets -> {
				// Retweets are refetched only when the column data is at least the retweets API
				// limit old.
				if (TwitterUtils.ApiLimit.retweets.seconds <= TimeUtils.elapsedSeconds(columnData.updated_at)) {
					Thread(Runnable {
						RealmManager.openRealm().use { realm ->
							this@ColumnFragment.createColumnController(realm).loadColumnItems()
						}
					}).start()
				}
				// Restores the saved position and offset. A positive addCount is passed as the
				// isSync flag.
				this.restoreScrollPosition(position, columnData.position, columnData.y, addCount > 0)
			}
			else -> this.restoreScrollPosition(position, columnData.position, columnData.y, addCount > 0)
		}

		// Asks the activity to start the tutorial when the stored tutorial marker differs from the
		// current one.
		if (AppConstants.currentTutorialAt != AppSetting.getSettingInt(AppSetting.SettingKey.last_tutorial_at)) {
			(activity as? ShowcaseStartListener)?.onShowcaseStart()
		}

		// Posted so hashtags are collected after the new adapter's rows are laid out.
		Handler().post { this.collectHashTags() }

		this.setListShown(true)
	}

	override fun onShowcaseStart() {
		// Registers the header's right button as a showcase target with its title and description
		// strings.
		ShowcaseManager.addTarget(ViewTarget(requireView().findViewById<ImageView>(ResourceIds.ViewIds.headerRightImageView)), R.string.screen_settings, R.string.screen_settings_text)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {

		/**
		 * Writes every key that createColumnController reads, plus the composite id from buildKey
		 * and the auto-refresh flag read in onViewCreated.
		 */
		fun newInstance(headerLeftAction: AppUtil.ActionType, ownerId: Long, userId: Long, columnId: String, argId: Long, argStr: String, isAutoRefresh: Boolean): ColumnFragment {
			val fragment = ColumnFragment()

			val args = Bundle()
			args.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
			args.putString(AppConstants.ArgKey.id.name, buildKey(ownerId, userId, columnId, argId, argStr))
			args.putLong(AppConstants.ArgKey.owner_id.name, ownerId)
			args.putLong(AppConstants.ArgKey.user_id.name, userId)
			args.putString(AppConstants.ArgKey.column_id.name, columnId)
			args.putLong(AppConstants.ArgKey.arg_id.name, argId)
			args.putString(AppConstants.ArgKey.arg_str.name, argStr)
			args.putBoolean(AppConstants.ArgKey.refreshes.name, isAutoRefresh)
			fragment.arguments = args
			return fragment
		}

		/**
		 * Delegates to ColumnData.buildKey. argId defaults to 0 and arg_str to the empty string
		 * when a column has no extra argument.
		 */
		fun buildKey(ownerId: Long, displayUserId: Long, column_key: String, argId: Long = 0L, arg_str: String = TextUtil.empty): String {
			return ColumnData.buildKey(ownerId, displayUserId, column_key, argId, arg_str)
		}
	}
}
