/*
 * Centralizes snackbar display for activities. showSnackbar picks the CoordinatorLayout that will
 * host the snackbar based on the current screen. It builds the snackbar with a callback allowing
 * swipes in any direction, optionally shows it and remembers it in snackbar so that
 * dismissSnackbar can close it. The other show methods are thin wrappers that fix the duration and
 * the show flag, formatting string resources through MyApplication.formatString.
 */
package net.galnoren.android.util.android.view

import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.design.widget.SwipeDismissBehavior
import android.support.v7.app.AppCompatActivity
import android.view.View

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.activity.ImageViewPagerActivity
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.compose.NewTweetFragment
import net.galnoren.android.txiicha.fragment.MessageFragment
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.android.Logger

open class BaseActivity : AppCompatActivity() {

    var snackbar: Snackbar? = null
        private set

    /**
     * ImageViewPagerActivity uses snackbar_coordinator_layout. A screen not showing
     * NewTweetFragment uses rootCoordinatorLayout. With the compose fragment current, a visible
     * newTweetBarInclude also selects the root layout; otherwise the current page decides.
     */
    fun showSnackbar(text: CharSequence?, length: Int = Snackbar.LENGTH_LONG, show: Boolean = true): Snackbar {
        val layout =
                if (this is ImageViewPagerActivity) {
                    findViewById<CoordinatorLayout>(R.id.snackbar_coordinator_layout)
                } else {
                    val composeFragment = (this as? MainActivity)?.currentFragment() as? NewTweetFragment

                    if (composeFragment == null) {
                        findViewById<CoordinatorLayout>(R.id.rootCoordinatorLayout)
                    } else {
                        if (findViewById<View>(R.id.newTweetBarInclude)?.visibility == View.VISIBLE) {
                            findViewById<CoordinatorLayout>(R.id.rootCoordinatorLayout)
                        } else {
                            val messageFragment = composeFragment.currentPage() as? MessageFragment

                            if (messageFragment != null) {
                                val column = messageFragment.messageManagerOrNull

                                // A limited message column uses the root layout; otherwise, or
                                // before the page has set up its column, the compose layout is used.
                                if (column == null || !column.isLimited) {
                                    findViewById<CoordinatorLayout>(R.id.snackbar_coordinator_layout)
                                } else {
                                    findViewById<CoordinatorLayout>(R.id.rootCoordinatorLayout)
                                }
                            } else {
                                findViewById<CoordinatorLayout>(R.id.snackbar_coordinator_layout)
                            }
                        }
                    }
                }

        if (text == null) {
            // A null text yields a placeholder snackbar that is never shown here, is not stored in
            // snackbar and gets no swipe callback.
            return Snackbar.make(layout, "Text is null", length)
        }

        val snackbar = Snackbar.make(layout, text, length)

        snackbar.setCallback(SwipeDismissSnackbarCallback())

        // With show false the snackbar is returned without the show() call, and the caller handles
        // it.
        if (show) {
            snackbar.show()
        }

        // Stored even when not shown, so dismissSnackbar acts on the latest snackbar built with
        // non-null text, which may not be visible.
        this.snackbar = snackbar

        return snackbar

    }

    /**
     * On show, it changes the snackbar's swipe-dismiss behavior to accept any direction. The casts
     * expect CoordinatorLayout params that carry a SwipeDismissBehavior.
     */
    class SwipeDismissSnackbarCallback : Snackbar.Callback() {
        override fun onShown(snackbar: Snackbar?) {
            super.onShown(snackbar)
            snackbar?.let {
                val view = it.view
                val layoutParams = view.getLayoutParams() as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior

                (behavior as SwipeDismissBehavior<*>).setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
            }
        }
    }

    fun showFormattedSnackbar(resId: Int, vararg formatArgs: Any?): Snackbar {
        return showSnackbar(MyApplication.formatString(applicationContext, resId, *formatArgs), Snackbar.LENGTH_LONG, true)
    }

    /**
     * Kotlin's nullable toString turns null into the text "null", so the wrappers below never
     * reach the placeholder branch.
     */
    fun toSafeString(text: CharSequence?) = text.toString()

    /**
     * Indefinite and not shown: the caller must call show() on the returned snackbar.
     */
    fun showIndefiniteSnackbar(text: CharSequence?): Snackbar {
        return showSnackbar(toSafeString(text), Snackbar.LENGTH_INDEFINITE, false)
    }

    fun showIndefiniteFormattedSnackbar(resId: Int, vararg formatArgs: Any?): Snackbar {
        return showIndefiniteSnackbar(MyApplication.formatString(applicationContext, resId, *formatArgs))
    }

    /**
     * Indefinite and shown at once, so it stays until it is dismissed, for example through
     * dismissSnackbar.
     */
    fun showPersistentSnackbar(text: CharSequence?) {
        showSnackbar(toSafeString(text), Snackbar.LENGTH_INDEFINITE, true)
    }

    fun showPersistentFormattedSnackbar(resId: Int, vararg formatArgs: Any?) {
        showPersistentSnackbar(MyApplication.formatString(applicationContext, resId, *formatArgs))
    }

    /**
     * Logs the raw text, then shows it persistently with AppConstants.errorPrefix in front; a null
     * text appears as "null".
     */
    fun logAndShowMessage(text: CharSequence?) {
        Logger.logError(text.toString())
        showPersistentSnackbar(AppConstants.errorPrefix + text)
    }

    fun dismissSnackbar() {
        snackbar?.dismiss()
    }
}
