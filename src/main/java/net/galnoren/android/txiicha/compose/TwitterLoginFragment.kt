/*
 * Shows a Twitter login screen under a styled header, with the login button visible and the
 * progress layout hidden. onViewCreated sets up the header, then registers the login callback and
 * shows the button; both look views up through requireView, so they run only after the view
 * exists. The button's result arrives in onActivityResult, which forwards it to the button. The
 * callback then either scrolls a Scrollable activity to the top or shows the error in a dialog.
 * showLoginButton and showProgress switch which of the button and the progress layout is visible.
 */
package net.galnoren.android.txiicha.compose

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.fragment.HeaderFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.Scrollable
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.requireView

class TwitterLoginFragment: HeaderFragment() {
    companion object {
        /**
         * Builds the fragment with no arguments.
         */
        fun create(): TwitterLoginFragment {
            return TwitterLoginFragment()
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it, and the view is returned for the fragment
        // to add to container.
        val view = inflater.inflate(R.layout.fragment_twitter_log_in, container, false)

        return view
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is styled first, then its left and right images are cleared and its title and
        // icon are set for the login screen.
        FragmentUiHelper.styleHeader(this)
        val headerLayout = requireView().findViewById<View>(ResourceIds.ViewIds.headerInclude)
        (headerLayout.findViewById<View>(ResourceIds.ViewIds.headerLeftImageView) as ImageView)
                .setImageDrawable(null)
        (headerLayout.findViewById<View>(ResourceIds.ViewIds.headerTitleTextView) as TextView)
                .setText(getText(R.string.twitter_log_in))
        (headerLayout.findViewById<View>(ResourceIds.ViewIds.headerIconImageView) as ImageView).setImageResource(R.mipmap.twitter_logo_blue)
        (headerLayout.findViewById<View>(ResourceIds.ViewIds.headerRightImageView) as ImageView)
                .setImageDrawable(null)

        // Both calls look up views in the fragment's view, so they run here once that view exists.
        setupLoginCallback()
        showLoginButton()
    }

    fun setupLoginCallback() {
        // The button is looked up again on every call rather than kept in a field.
        val loginButton = requireView().findViewById<View>(ResourceIds.ViewIds.loginButton) as TwitterLoginButton
        loginButton.setCallback(object: Callback<TwitterSession>() {

            override fun success(result: Result<TwitterSession>) {
                // After a successful login the only action is scrolling to top, and only when getActivity()
                // is a Scrollable.
                val scrollable = getActivity() as? Scrollable
                scrollable?.scrollToTop()
            }

            override fun failure(exception: TwitterException) {
                // When getContext() returns null, the error is neither shown nor logged.
                val context = getContext()
                if (context != null) {
                    // The dialog shows the exception's message with a single OK button that only
                    // closes it.
                    android.support.v7.app.AlertDialog.Builder(context)
                            .setMessage(exception.message)
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    // The exception is logged with null as the first argument, and only when a
                    // context was available.
                    Logger.logException(null, exception)
                }
            }

        })
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the activity result to the login button.
        val loginButton = requireView().findViewById<View>(ResourceIds.ViewIds.loginButton) as TwitterLoginButton
        // The login button handles the result of the login flow it started, and from there the
        // callback set in setupLoginCallback is called.
        loginButton.onActivityResult(requestCode, resultCode, data)
    }

    fun showLoginButton() {
        val loginButton = requireView().findViewById<View>(ResourceIds.ViewIds.loginButton) as TwitterLoginButton
        // GONE removes the progress layout from layout as well as hiding it, so only the button
        // takes space.
        loginButton.setVisibility(View.VISIBLE)
        val progressLayout = requireView().findViewById<View>(ResourceIds.ViewIds.progressRelativeLayout) as RelativeLayout
        progressLayout.setVisibility(View.GONE)
    }

    /**
     * Does the reverse of showLoginButton: the button is removed from layout and the progress
     * layout is shown.
     */
    fun showProgress() {
        val loginButton = requireView().findViewById<View>(ResourceIds.ViewIds.loginButton) as TwitterLoginButton
        loginButton.setVisibility(View.GONE)
        val progressLayout = requireView().findViewById<View>(ResourceIds.ViewIds.progressRelativeLayout) as RelativeLayout
        progressLayout.setVisibility(View.VISIBLE)
    }
}
