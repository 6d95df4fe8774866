package net.galnoren.android.txiicha.compose

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.fragment.ProfileListFragment
import net.galnoren.android.txiicha.fragment.ProfileResource
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.KeyboardUtil
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.android.view.HashTagAutoCompleteTextView
import net.galnoren.android.util.twitter.TweetLink
import net.galnoren.android.util.twitter.TwitterUtils

// Part of NewTweetFragment: the new-tweet bar, its actions, and the dispatch that opens a column.
// Members of this class used here, declared in other parts:
// fun findCachedViewById(Int): View?
// fun buildReplyText(TwitterTweet): String
// fun setPictures(List<Uri>?)
// fun updateLengthText(CharSequence? = null)
// fun isComposeEmpty(): Boolean
// fun getPictureUris(): List<Uri>
// fun clearPictures()
// fun hideSubMenuBar()
// fun setPinned(Boolean)
// fun performTweetAction(TwitterUtils.TweetAction, Int = …, TwitterTweet? = …, TweetLink? = …, String? = …, pictures: List<Uri>?)
// fun getSupportFragmentManager(): android.support.v4.app.Fragment
// fun openTimelineFragment(Long, Long, String, Long, Boolean = …, Boolean = …)
// fun openIdFragment(Long, Long, String, Boolean = …)
// fun openSearchFragment(Long, Long, String, Boolean = …)
// fun openUserTimelineFragment(Long, Long, String, Boolean = …)
// fun openDetailFragment(Long, Long, String, Boolean = …)
// fun openTextFragment(ProfileResource, String? = …, String? = …, Boolean = …)
// fun openSearchColumn(Long, Long, String, Long, String, String, Boolean = …)
// fun openMessageColumn(Long, Long, String, Long, Boolean = …)
class NewTweetFragment : android.support.v4.app.Fragment(), FragmentHost, ClearableView,
  ShowcaseStartListener {
  companion object {
    /**
     * 新しいインスタンスを生成します。
     *
     * @return an instance of [net.galnoren.android.txiicha.compose.NewTweetFragment].
     */
    fun create(): NewTweetFragment {
      return NewTweetFragment()
    }
  }

  /**
   * Every use goes through a safe call, so with no host the messages and enabled-state callbacks
   * are skipped.
   */
  private var host: TweetListActions? = null

  private var sending: Boolean = false

  /**
   * Cleared by resetNewTweet together with pictures and text.
   */
  private val mediaIds = ArrayList<Long>()

  /**
   * リプライ先ステータス
   */
  private var selectedTweet: TwitterTweet? = null

  /**
   * ビューが使用出来る状態で本メソッドが呼ばれなければ例外が発生します。
   */
  fun handleAction(
    twitterTweetAction: TwitterUtils.TweetAction,
    position: Int = -1,
    tweet: TwitterTweet? = null,
    link: TweetLink? = null,
    initialText: String? = null,
    pictures: List<Uri>? = null
  ) {
    // The avatar is loaded before any branch runs, so it updates even when a branch later returns
    // early.
    val user = TwitterRealmHelper.getCurrentUser()
    val imageUrl = user?.profile_image_url
    if (imageUrl != null) {
      val imageView =
        findCachedViewById(ResourceIds.ViewIds.newTweetAvatarImageView) as ImageView
      ImageLoaderHelper.displayImage(imageUrl, imageView)
    }
    when (twitterTweetAction) {
      TwitterUtils.TweetAction.reply -> {
        // A reply without a tweet returns before the bar is shown or focused.
        if (tweet == null)
          return
        // Replies go to TwitterTweet.originalOf(tweet), not to the tweet passed in; the shown and
        // tagged status id and the reply text both come from that original.
        selectedTweet = TwitterTweet.originalOf(tweet)
        val statusId = selectedTweet!!.tweet_id.toString()
        val context = getContext()
        // Returning here leaves selectedTweet already set while the field, hint and tags are left
        // as they were.
        context ?: return
        val whoWithZart =
          MyApplication.formatString(context, R.string.twitter_reply_to_who, selectedTweet!!.user?.name)
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(buildReplyText(selectedTweet!!))
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).hint = whoWithZart
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_in_reply_to_status_id, statusId)
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).text = whoWithZart + ":"
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).text = statusId
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).visibility = View.VISIBLE
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).visibility = View.VISIBLE

        (findCachedViewById(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.action_reply)
      }
      TwitterUtils.TweetAction.quote -> {
        if (null == tweet)
          return
        val quoteTweet = TwitterTweet.originalOf(tweet)
        val context = getContext()
        context ?: return
        val whoWithZart =
          MyApplication.formatString(context, R.string.quote_whos_tweet, quoteTweet.user?.name)
        // A quote drops any earlier reply target held in selectedTweet.
        selectedTweet = null
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).hint = whoWithZart
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status_id, quoteTweet.id)
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status, quoteTweet)
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).text = whoWithZart + ":"
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).text = quoteTweet.tweet_id.toString()
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).visibility = View.VISIBLE
        (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).visibility = View.VISIBLE

        (findCachedViewById(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.quote_filled_100)
      }
      TwitterUtils.TweetAction.feedback -> {
        selectedTweet = null
        resetArgument()
        (findCachedViewById(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.sent_filled_100)
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(AppConstants.getHashtag() + " ")
        (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
      }
      else -> {
        selectedTweet = null
        // The argument label and reply/quote tags are reset only when the field is empty, so
        // opening a plain tweet over an existing draft keeps whatever reply or quote tags that
        // draft carries.
        if ((findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length == 0) {
          resetArgument()
        }
        if (link != null) {
          val textFromUri = link.uri.getQueryParameter("text")
          val urlFromUri = link.uri.getQueryParameter("url")
          // With text "Hi" and url "u" in the link's query, the field becomes "Hi u"; with no url
          // it is the text alone.
          val text = when {
            TextUtil.isNotEmpty(urlFromUri) -> textFromUri + " " + urlFromUri
            else -> textFromUri
          }
          (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(text)
          (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
        } else if (initialText != null) {
          (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(initialText)
          (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setSelection((findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).text.length)
        }
        // Runs for every action other than reply, quote and feedback, also when pictures is null.
        setPictures(pictures)
        (findCachedViewById(ResourceIds.ViewIds.sendNewTweetImageView) as ImageView).setImageResource(R.mipmap.sent_filled_100)
      }
    }
    // Every branch that did not return reaches here, so the length label always matches the new
    // text.
    updateLengthText()
    // The bar include view must exist; a missing view throws here.
    findCachedViewById(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility = View.VISIBLE
    (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).requestFocus()
    // Without getActivity() the bar stays shown and focused, but the keyboard is not opened and no position
    // is saved.
    val activity = getActivity()
    activity ?: return
    KeyboardUtil.showKeyboard(activity, findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)

    // The default position of -1 skips saving; it is saved only when the
    // getSupportFragmentManager() result is PositionSavable.
    if (position >= 0) {
      val parent = getSupportFragmentManager()
      if (parent is PositionSavable) {
        val savable = parent as PositionSavable
        savable.setPositionSavePosition(position)
      }
    }
  }

  /**
   * 投稿内容に入力された返信先IDの表示部を消去します。
   */
  fun resetArgument() {
    (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).text = null
    (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextLabel) as TextView).visibility = View.GONE
    (findCachedViewById(ResourceIds.ViewIds.newTweetArgumentTextView) as TextView).visibility = View.GONE
    (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_in_reply_to_status_id, null)
    (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status_id, null)
    (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setTag(R.id.tag_new_tweet_quote_status, null)
    // Text, visibility and tags are cleared even when getContext() gives null; only the hint waits on it.
    val composeView = findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView
    val context = getContext()
    context ?: return
    composeView.hint = MyApplication.formatString(context, R.string.twitter_whats_happening)
  }

  fun clearText() {
    (findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView).setText(null)
    resetArgument()
  }

  /**
   * 投稿フレームを隠します。
   *
   * @return このメソッドの呼び出しで投稿フレームが消えた場合に true
   */
  fun hideNewTweetBar(): Boolean {
    // Calling this on a hidden bar does nothing and returns false.
    if (View.GONE == findCachedViewById(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility) {
      return false
    }
    // The sub menu is hidden before the bar, and the host hears of the change only after the
    // keyboard is hidden.
    hideSubMenuBar()
    findCachedViewById(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility = View.GONE
    val activity = getActivity()
    activity ?: return false
    KeyboardUtil.hideKeyboard(activity, findCachedViewById(ResourceIds.ViewIds.newTweetEditText) as HashTagAutoCompleteTextView)
    host?.onEnabledChanged(false)
    return true
  }

  /**
   * 投稿テキストをクリアし、フレームを隠します。
   */
  fun resetNewTweet() {
    // The bar is hidden first, then media ids, pinning, pictures and text are cleared in that
    // order.
    hideNewTweetBar()
    mediaIds.clear()
    setPinned(false)
    clearPictures()
    clearText()
  }

  /**
   * 投稿フレームの表示状態を反転します。
   */
  fun toggleNewTweetBar() {
    // Only GONE counts as hidden here; a bar that is INVISIBLE takes the else branch and is hidden
    // again.
    if (View.GONE == findCachedViewById(ResourceIds.ViewIds.newTweetBarInclude)!!.visibility) {
      val fragment = getSupportFragmentManager()
      // ユーザー一覧では先頭ユーザーへの返信テキストを設定する
      if (fragment is ProfileListFragment) {
        val manager = fragment.profileManager
        val adapter = manager.adapter
        val user = adapter?.getUser(0)
        val screenName = user?.screen_name
        val text = "@$screenName "
        // On a profile list the bar opens as a tweet to the user at adapter position 0.
        handleAction(TwitterUtils.TweetAction.tweet, initialText = text)
      } else if (isComposeEmpty()) {
        // An empty compose field gets its argument label, tags and hint reset before reopening; a
        // non-empty one keeps its draft, and both reopen with the current picture URIs.
        clearText()
        performTweetAction(TwitterUtils.TweetAction.tweet, pictures = getPictureUris())
      } else {
        performTweetAction(TwitterUtils.TweetAction.tweet, pictures = getPictureUris())
      }
    } else {
      hideNewTweetBar()
    }
  }

  /**
   * 新しいカラムを開きます。
   */
  fun openColumn(channelId: Long, toolbarId: Long?, columnId: String?, timestamp: Long = 0L,
                 topicJson: String? = null, insertAtTop: Boolean = false, searchArgument: String? = null) {
    // A null toolbarId or columnId makes the call do nothing.
    if (toolbarId == null) return
    val cid = columnId ?: return

    // An unknown screen is reported and returns before AppUtil.prepare, so prepare runs only for
    // parsed screens, spacer included.
    val screen = Column.Screen.parse(cid)
    // 未サポート
    if (Column.Screen.unknown == screen) {
      (host as? BaseActivity)?.logAndShowMessage("Unexpected columnId: $columnId")
      return
    }
    val context = getContext()
    context ?: return
    // AppUtil.prepare runs before dispatch, even for a spacer that then does nothing.
    AppUtil.prepare(context)

    when (screen) {
      // 空欄
      Column.Screen.spacer ->
        return

      // 投稿画面
      Column.Screen.new_tweet -> toggleNewTweetBar()

      // ツイートリスト
      Column.Screen.tweet_detail, Column.Screen.tweets,
      Column.Screen.home, Column.Screen.mentions,
      Column.Screen.retweets, Column.Screen.list_tweets,
      Column.Screen.likes, Column.Screen.quoted_tweets -> when (screen) {
        // Retweets and list tweets leave out insertAtTop, so openTimelineFragment's own default
        // applies to them.
        Column.Screen.retweets, Column.Screen.list_tweets ->
          openTimelineFragment(channelId, toolbarId, cid, timestamp)
        else ->
          openTimelineFragment(channelId, toolbarId, cid, timestamp, insertAtTop)
      }

      // ユーザー一覧
      Column.Screen.following, Column.Screen.followers ->
        openUserTimelineFragment(channelId, toolbarId, cid)

      Column.Screen.notifications ->
        openDetailFragment(channelId, toolbarId, cid)
      // Null topic JSON or search argument is passed on as an empty string.
      Column.Screen.search ->
        openSearchColumn(channelId, toolbarId, cid, timestamp,
            topicJson ?: "",
            searchArgument ?: "")

      Column.Screen.messages ->
        openMessageColumn(channelId, toolbarId, cid, timestamp)

      // プロフィール(欄)
      Column.Screen.profile ->
        openSearchFragment(channelId, toolbarId, cid)

      Column.Screen.lists -> openIdFragment(channelId, toolbarId, cid)

      Column.Screen.text -> {
        // The raw topicJson, possibly null, is turned into the resource here.
        val resource: ProfileResource = ProfileResource.ofText(topicJson)
        openTextFragment(resource)
      }
      Column.Screen.information -> {
        val resource: ProfileResource = ProfileResource.resolve(ProfileResource.info)
        openTextFragment(resource)
      }
      Column.Screen.features -> {
        val resource: ProfileResource = ProfileResource.resolve(ProfileResource.features)
        openTextFragment(resource)
      }
      Column.Screen.licenses -> {
        // Licenses use the resource as it stands, without resolve, and pass a title string.
        val resource = ProfileResource.licenses
        openTextFragment(resource, getString(R.string.licenses))
      }
      Column.Screen.trends, Column.Screen.media ->
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.unimplemented)
      // This cast is not a safe cast: it throws unless getActivity() is a MainActivity.
      Column.Screen.settings -> {
        (getActivity() as MainActivity).openSettings()
      }
      // When getActivity() is not a ShowcaseStartListener nothing happens.
      Column.Screen.help_desk -> (getActivity() as? ShowcaseStartListener)?.onShowcaseStart()
      else -> (host as? BaseActivity)?.logAndShowMessage("Unknown column id:" + screen.name)
    }
  }
}
