/*
 * Receives tweet actions and removals, identified by tweet or by id. Some calls also carry the
 * item's list position. The last group carries one named action each, such as copy, delete, edit,
 * favorite, retweet, reply and share.
 */
package net.galnoren.android.txiicha.listener

import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet

interface TweetActionListener {
  fun onTweetIdAction(tweetId: Long, action: String?)
  fun onTweetAction(tweet: TwitterTweet, action: String?)
  fun onTweetActionAt(tweet: TwitterTweet, action: String?, itemPosition: Int)
  fun onTweetIdRemoved(tweetId: Long)
  fun onTweetIdRemovedWith(tweetId: Long, action: String?)
  fun onTweetRemoved(tweet: TwitterTweet, action: String?)
  fun onTweetRemovedAt(tweet: TwitterTweet, action: String?, itemPosition: Int)

  fun onTweetCopy(tweet: TwitterTweet, action: String?)
  fun onTweetDelete(tweet: TwitterTweet, action: String?)
  fun onTweetEdit(tweet: TwitterTweet, action: String?)
  fun onTweetFavorite(tweet: TwitterTweet, action: String?)
  fun onTweetRetweet(tweet: TwitterTweet, action: String?)
  /**
   * Unlike the others in this group, reply receives an optional tweet id string instead of an
   * action.
   */
  fun onTweetReply(tweet: TwitterTweet, tweetId: String?)
  fun onTweetShare(tweet: TwitterTweet, action: String?)
}
