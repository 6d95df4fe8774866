package net.galnoren.android.txiicha.compose

import android.support.v4.app.Fragment
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterException
import net.galnoren.android.fabric.twitter.Tweet
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.fabric.twitter.TweetMode
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet
import net.galnoren.android.txiicha.receiver.ColumnAddReceiver
import net.galnoren.android.txiicha.setting.SettingKey
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.callback.FragmentCallback
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.ApiError

/**
 * Fragment that sends like, retweet and combined like-and-retweet requests, then keeps the local
 * Realm copy and the list adapters in step with the server.
 */
class NewTweetFragment : Fragment(), ClearableView, PositionSavable, FragmentCallback {

    companion object {
        fun newInstance(): NewTweetFragment = NewTweetFragment()
    }

    private var host: TweetListActions? = null
    private var sending = false
    private var receiver: ColumnAddReceiver? = null
    private var dirty = false

    /**
     * Likes or unlikes targetTweet for accountId. On success or a recognised duplicate, the
     * returned tweet is saved to Realm and the adapters are refreshed. Other API errors go to
     * showTwitterError.
     */
    fun setLike(accountId: Long, targetTweet: TwitterTweet, like: Boolean) {
        val messageRes: Int
        val doneRes: Int
        if (like) {
            messageRes = R.string.sending_like
            doneRes = R.string.tweet_liked_successfully
        } else {
            messageRes = R.string.sending_undo_like
            doneRes = R.string.tweet_undone_like_successfully
        }

        (host as? BaseActivity)?.showPersistentFormattedSnackbar(messageRes)

        val service = TwitterServiceProvider.favoritesService
        if (like) {
            service.create(TweetMode.extended.name, targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.saveTweet(accountId, result)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                // The server reports a like that already exists as an error.
                                // Refetch the tweet so the local copy picks up the real favorited
                                // state instead of leaving the stale one.
                                if (ApiError.You_have_already_favorited_this_status.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                // `it` is the outer TwitterApiException, so the user
                                                // sees the server's own error text rather than the
                                                // success message.
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar(it.errorMessage)
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        } else {
            service.destroy(TweetMode.extended.name, targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.saveTweet(accountId, result)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                // Undoing a like that is not there comes back as "no status
                                // found". It is treated like the duplicate-like case: refetch and
                                // sync rather than report a failure.
                                if (ApiError.No_status_found_with_that_ID.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar("You have already undone favorite this status.")
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        }
    }

    fun onLikeClick(originalTweet: TwitterTweet) {
        // The action is applied to the resolved target tweet, so its flags decide the toggle
        // direction and its id goes to the API.
        val targetTweet = TwitterTweet.resolveTargetTweet(originalTweet)
        (host as? BaseActivity)?.let {
            val favorited = targetTweet.favorited
            // The prompt names the opposite of the current state. Example: favorited == true asks
            // "undo like?" and sends like = false.
            val textRes = if (favorited) R.string.undo_like_q else R.string.like_q
            // `context ?: return` leaves the whole method when the fragment is detached, so
            // nothing is sent.
            if (SettingValue.getBoolean(context ?: return, SettingKey.BooleanKey.confirmation_like.name)) {
                it.makeFormattedSnackbar(textRes)
                        .setAction(MyApplication.formatString(context ?: return, R.string.yes)) { setLike(TwitterRealmHelper.currentUser, targetTweet, !favorited) }
                        .show()
            } else {
                // With confirmation turned off, the toggle is sent at once.
                setLike(TwitterRealmHelper.currentUser, targetTweet, !favorited)
            }
        }
    }

    /**
     * Retweets or undoes a retweet of targetTweet, mirroring setLike. Saving passes true or false
     * as the third argument to record the retweet state on success.
     */
    fun setRetweet(accountId: Long, targetTweet: TwitterTweet, retweet: Boolean) {
        val messageRes: Int
        val doneRes: Int
        if (retweet) {
            messageRes = R.string.sending_retweet
            doneRes = R.string.tweet_retweeted_successfully
        } else {
            messageRes = R.string.sending_undo_retweet
            doneRes = R.string.tweet_undone_retweet_successfully
        }

        (host as? BaseActivity)?.showPersistentFormattedSnackbar(messageRes)

        val service = TwitterServiceProvider.statusesService
        if (retweet) {
            service.retweet(targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.saveTweet(accountId, result, true)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                if (ApiError.You_have_already_retweeted_this_tweet.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar(it.errorMessage)
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        } else {
            service.unretweet(targetTweet.tweet_id, true).enqueue(
                    object : Callback<Tweet>() {
                        override fun success(result: Result<Tweet>) {
                            (host as? BaseActivity)?.showFormattedSnackbar(doneRes)
                            TwitterRealmHelper.saveTweet(accountId, result, false)
                            // The server response only updates the original tweet. The account's
                            // own retweet row has to be removed locally or it keeps showing in
                            // lists.
                            TwitterTweet.removeRetweet(accountId, targetTweet.tweet_id)
                            refreshAdapters()
                        }

                        override fun failure(exception: TwitterException) {
                            (exception as? TwitterApiException)?.let {
                                // A missing retweet during unretweet is handled the same way:
                                // refetch the original tweet, then still drop the local retweet
                                // entry below.
                                if (ApiError.No_status_found_with_that_ID.code == it.errorCode) {
                                    TwitterServiceProvider.statusesService
                                            .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                            .enqueue(object : Callback<Tweet>() {
                                                override fun success(result: Result<Tweet>) {
                                                    (host as? BaseActivity)?.showSnackbar("You have already undone retweet this status.")
                                                    TwitterRealmHelper.saveTweet(accountId, result)
                                                    TwitterTweet.removeRetweet(accountId, targetTweet.tweet_id)
                                                    refreshAdapters()
                                                }

                                                override fun failure(exception: TwitterException) {
                                                    showTwitterError(exception)
                                                }
                                            })
                                } else {
                                    showTwitterError(exception)
                                }
                            }
                        }
                    })
        }
    }

    fun onRetweetClick(originalTweet: TwitterTweet) {
        val targetTweet = TwitterTweet.resolveTargetTweet(originalTweet)
        (host as? BaseActivity)?.let {
            // The retweet flag is read from the resolved target, matching the tweet id that
            // setRetweet sends.
            val retweeted = targetTweet.retweeted
            val textRes = if (retweeted) R.string.undo_retweet_q else R.string.retweet_q
            // Same detached-fragment exit and confirmation setting check as onLikeClick, using the
            // retweet key.
            if (SettingValue.getBoolean(context ?: return, SettingKey.BooleanKey.confirmation_retweet.name)) {
                it.makeFormattedSnackbar(textRes)
                        .setAction(MyApplication.formatString(context ?: return, R.string.yes)) { setRetweet(TwitterRealmHelper.currentUser, targetTweet, !retweeted) }
                        .show()
            } else {
                setRetweet(TwitterRealmHelper.currentUser, targetTweet, !retweeted)
            }
        }
    }

    /**
     * Likes and then retweets targetTweet as one action. No snackbar appears until
     * retweetAndFavorite finishes.
     */
    fun favoriteAndRetweet(accountId: Long, targetTweet: TwitterTweet) {
        TwitterServiceProvider.favoritesService
                .create(TweetMode.extended.name, targetTweet.tweet_id, true)
                .enqueue(object : Callback<Tweet>() {
                    override fun success(result: Result<Tweet>) {
                        TwitterRealmHelper.saveTweet(accountId, result)
                        refreshAdapters()
                        // The retweet starts only after the like has succeeded and been saved.
                        // This keeps the two requests ordered and gives a single final snackbar.
                        retweetAndFavorite(accountId, targetTweet)
                    }

                    override fun failure(exception: TwitterException) {
                        (exception as? TwitterApiException)?.let {
                            // An existing like is not a failure for this combined action, so the
                            // chain carries on to the retweet step.
                            if (ApiError.You_have_already_favorited_this_status.code == it.errorCode) {
                                retweetAndFavorite(accountId, targetTweet)
                            } else {
                                showTwitterError(exception)
                            }
                        }
                    }
                })
    }

    /**
     * Second step of favoriteAndRetweet. It only retweets, because the like has already been done
     * or was already present.
     */
    fun retweetAndFavorite(accountId: Long, targetTweet: TwitterTweet) {
        TwitterServiceProvider.statusesService
                .retweet(targetTweet.tweet_id, true)
                .enqueue(object : Callback<Tweet>() {
                    override fun success(result: Result<Tweet>) {
                        (host as? BaseActivity)?.showFormattedSnackbar(R.string.liked_and_retweeted_successfully)
                        TwitterRealmHelper.saveTweet(accountId, result, true)
                        refreshAdapters()
                    }

                    override fun failure(exception: TwitterException) {
                        (exception as? TwitterApiException)?.let {
                            // An existing retweet still ends in the combined success message,
                            // after refetching so the local copy matches the server.
                            if (ApiError.You_have_already_retweeted_this_tweet.code == it.errorCode) {
                                TwitterServiceProvider.statusesService
                                        .show(TweetMode.extended.name, targetTweet.tweet_id, null, true, true)
                                        .enqueue(object : Callback<Tweet>() {
                                            override fun success(result: Result<Tweet>) {
                                                (host as? BaseActivity)?.showFormattedSnackbar(R.string.liked_and_retweeted_successfully)
                                                TwitterRealmHelper.saveTweet(accountId, result)
                                                refreshAdapters()
                                            }

                                            override fun failure(exception: TwitterException) {
                                                showTwitterError(exception)
                                            }
                                        })
                            } else {
                                showTwitterError(exception)
                            }
                        }
                    }
                })
    }
}
