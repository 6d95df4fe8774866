/*
 * Shows one web page and lets the user move through its history from a header and toolbar.
 * onCreateView inflates the layout and either restores the WebView's saved history from the bundle
 * or loads the URL passed in the arguments. onViewCreated then wires two callback objects that
 * copy the page title and favicon into the header as they arrive, plus toolbar buttons for back,
 * forward and reload. Before each of these navigations, resetHeader shows the loading text and
 * clears the icon. onSaveInstanceState writes the state that onCreateView reads back, and
 * onDestroyView destroys the WebView.
 */
package net.galnoren.android.txiicha.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.util.android.requireView

/**
 * Fragment that shows a web page in a [WebView], with the page title and icon
 * in the header and back, forward and reload buttons in the toolbar.
 */
class WebBrowserFragment : HeaderFragment() {

    /**
     * Puts the header into its loading state by setting the loading string as the title and
     * clearing the icon. The new page's title and icon then replace these through onReceivedTitle,
     * onReceivedIcon and onPageFinished, so the previous page's header is never shown for the new
     * one.
     */
    fun resetHeader() {
        val headerTitleView: TextView = requireView().findViewById(ViewIds.headerTitleTextView)
        headerTitleView.text = getString(R.string.loading)
        val headerIconView: ImageView = requireView().findViewById(ViewIds.headerIconImageView)
        headerIconView.setImageDrawable(null)
    }

    /**
     * Returns true only when a back step existed and was started. On false nothing changes, not
     * even the header, and the caller decides what to do with the press.
     */
    fun goBackInBrowser(): Boolean {
        return if (requireView().findViewById<WebView>(ViewIds.webView).canGoBack()) {
            resetHeader()
            requireView().findViewById<WebView>(ViewIds.webView).goBack()
            true
        } else {
            false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the WebView's history into the same bundle that onCreateView later reads. If the
        // view is already gone, nothing is written.
        view?.findViewById<WebView>(ViewIds.webView)?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing false keeps the inflated view detached, because the fragment returns it and does
        // not add it to the container itself.
        val view = inflater.inflate(R.layout.fragment_webbrowser, container, false)

        (view?.findViewById<View>(R.id.webView) as? WebView)?.let {
            // A saved bundle takes priority over the argument URL. For example, after a rotation
            // the current page and its history come back instead of the first page loading again.
            if (savedInstanceState != null) {
                it.restoreState(savedInstanceState)
            } else {
                val url = arguments?.getString(AppConstants.ArgKey.url.name)
                it.loadUrl(url)
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentUiHelper.styleHeader(this)

        val headerLeftImageView = requireView().findViewById<ImageView>(ViewIds.headerLeftImageView)
        restoreHeaderLeftAction(headerLeftImageView)

        val headerInclude = requireView().findViewById<View>(ViewIds.headerInclude)
        val headerRightImageView = headerInclude.findViewById<ImageView>(ViewIds.headerRightImageView)
        // This screen has no right header action, so that image is cleared.
        headerRightImageView.setImageDrawable(null)

        // Loading has already begun in onCreateView, so the header starts in the loading state
        // until the first title arrives.
        resetHeader()

        val settings = requireView().findViewById<WebView>(ViewIds.webView).settings
        // JavaScript is turned on for every page this WebView loads.
        settings.javaScriptEnabled = true

        requireView().findViewById<WebView>(ViewIds.webView).webChromeClient =
                object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView, title: String) {
                        super.onReceivedTitle(view, title)

                        val headerTitleView: TextView =
                            requireView().findViewById(ViewIds.headerTitleTextView)
                        headerTitleView.text =
                            requireView().findViewById<WebView>(ViewIds.webView).title
                    }

                    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
                        super.onReceivedIcon(view, icon)

                        val headerIconView: ImageView =
                            requireView().findViewById(ViewIds.headerIconImageView)
                        headerIconView.setImageBitmap(
                            requireView().findViewById<WebView>(ViewIds.webView).favicon
                        )
                    }
                }

        requireView().findViewById<WebView>(ViewIds.webView).webViewClient =
                object : WebViewClient() {
                    // Sets the title again once loading completes, so the header shows whatever
                    // title the WebView holds at that moment.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)

                        val headerTitleView: TextView =
                            requireView().findViewById(ViewIds.headerTitleTextView)
                        headerTitleView.text =
                            requireView().findViewById<WebView>(ViewIds.webView).title
                    }
                }

        val toolBarInclude = requireView().findViewById<View>(ViewIds.toolBarInclude)
        val toolBarButtonInclude0 = toolBarInclude.findViewById<View>(ViewIds.toolBarButtonInclude0)
        val okIconImageView0 = toolBarButtonInclude0.findViewById<ImageView>(ViewIds.okIconImageView)
        okIconImageView0.setImageResource(R.mipmap.left_100)
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude0)
            .setOnClickListener {
                // The Boolean result is ignored, so a press with no back history does nothing.
                goBackInBrowser()
            }

        val toolBarButtonInclude1 = toolBarInclude.findViewById<View>(ViewIds.toolBarButtonInclude1)
        val okIconImageView1 = toolBarButtonInclude1.findViewById<ImageView>(ViewIds.okIconImageView)
        okIconImageView1.setImageResource(R.mipmap.right_100)
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude1)
            .setOnClickListener {
                // The header is reset only when a forward step actually happens. A press with no
                // forward history leaves the current title and icon in place.
                if (requireView().findViewById<WebView>(ViewIds.webView).canGoForward()) {
                    resetHeader()
                    requireView().findViewById<WebView>(ViewIds.webView).goForward()
                }
            }

        val toolBarButtonInclude2 = toolBarInclude.findViewById<View>(ViewIds.toolBarButtonInclude2)
        val okIconImageView2 = toolBarButtonInclude2.findViewById<ImageView>(ViewIds.okIconImageView)
        okIconImageView2.setImageResource(R.mipmap.recurring_appointment_100)
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude2)
            .setOnClickListener {
                // A reload always resets the header, because the page reports its title and icon
                // again.
                resetHeader()
                requireView().findViewById<WebView>(ViewIds.webView).reload()
            }

        // Slots 3 to 6 are made INVISIBLE rather than GONE, so they still take up space and
        // buttons 0 to 2 keep their positions in the toolbar.
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude3).visibility = View.INVISIBLE
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude4).visibility = View.INVISIBLE
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude5).visibility = View.INVISIBLE
        requireView().findViewById<View>(ViewIds.toolBarInclude)
            .findViewById<View>(ViewIds.toolBarButtonInclude6).visibility = View.INVISIBLE
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        // Looks up the header's left image and passes it to applyHeaderLeftAction along with the
        // requested action.
        val headerLeftImageView = view?.findViewById<View>(R.id.headerLeftImageView) as ImageView
        applyHeaderLeftAction(headerLeftImageView, action)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super.onDestroyView, while the fragment's view can still
        // be reached. If the view is already null, the call does nothing.
        view?.findViewById<WebView>(ViewIds.webView)?.destroy()
        super.onDestroyView()
    }

    companion object
}
