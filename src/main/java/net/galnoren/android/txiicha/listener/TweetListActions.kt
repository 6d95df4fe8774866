/*
 * Receives the commands of a tweet list column: clearing, reloading and scrolling. It also
 * receives changes to a column's range, ids, keyword, user, options or enabled state.
 */
package net.galnoren.android.txiicha.listener

import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.util.ColumnController

interface TweetListActions {
  fun onClearAll()
  fun onReload()
  fun onScrollToTop()

  fun onRangeChanged(from: Long, to: Long)
  fun onColumnUpdate(id: Long, key: String, screen: Column.Screen)
  /**
   * The ids argument may be null. The screen is passed as a nullable string, not a Column.Screen.
   */
  fun onIdsChanged(ids: Long?, value: Long, screen: String?)
  fun onKeywordChanged(keyword: String)
  fun onUserColumnChanged(user: TwitterUser, screen: Column.Screen)
  fun onOptionChanged(controller: ColumnController)
  fun onIdsRemoved(ids: Long?, value: Long, screen: String?)
  fun onEnabledChanged(enabled: Boolean)
  fun onSelectionCleared()
  fun onDismiss()
}
