/*
 * Shows a swipeable full-screen gallery whose pages are either drawable resources or image URLs,
 * with an optional banner ad area above it. One of the two newInstance factories puts arguments in
 * a Bundle, and onViewCreated reads them to choose showImages or showUrls. Each of those builds
 * one ImageViewFragment per image, hands the list to a FragmentListAdapter built on the child
 * fragment manager, and opens the pager at the requested image. Views are looked up through
 * findCachedView, whose cache is emptied in onDestroyView.
 */
package net.galnoren.android.txiicha.compose

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.adapter.FragmentListAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.util.AdMobHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.BannerAdController
import net.galnoren.android.txiicha.util.PurchaseStateHelper
import net.galnoren.android.util.android.photoview.PhotoViewPager

class ImagePagerFragment : Fragment() {

    /**
     * Set only when the attaching context implements TweetListActions; otherwise it stays null.
     */
    private var host: TweetListActions? = null
    /**
     * Created in onCreate, so it exists before onViewCreated passes it the page fragments.
     */
    private var adapter: FragmentListAdapter? = null

    /**
     * Maps a view id to the view found under this fragment's root; created lazily by
     * findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Lifecycle //

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is TweetListActions) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        childFragmentManager.let {
            // Built on childFragmentManager, so the page fragments are nested under this fragment
            // rather than the activity.
            adapter = FragmentListAdapter(it, 99, 99)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is shown, and setupAds is not called either.
        arguments?.let { args ->
            setupAds()

            // The resource factory stores a positive id, while the URL factory stores none, so
            // getInt returns the default 0 and the URL branch runs.
            if (args.getInt(AppConstants.ArgKey.image_res_id.name, 0) > 0) {
                val imageResId = args.getInt(AppConstants.ArgKey.image_res_id.name)
                val imageResIdArray = args.getIntArray(AppConstants.ArgKey.image_res_id_array.name)

                showImages(imageResId, imageResIdArray)
            } else {
                val url = args.getString(AppConstants.ArgKey.url.name)
                val urls = args.getStringArray(AppConstants.ArgKey.url_array.name)
                val considerExifParams = args.getBoolean(AppConstants.ArgKey.consider_exif_params.name)
                val consumerKey = args.getString(AppConstants.ArgKey.consumer_key.name)
                val consumerSecret = args.getString(AppConstants.ArgKey.consumer_secret.name)
                val accessToken = args.getString(AppConstants.ArgKey.access_token.name)
                val accessTokenSecret = args.getString(AppConstants.ArgKey.access_token_secret.name)

                showUrls(url, urls, considerExifParams, consumerKey, consumerSecret, accessToken, accessTokenSecret)
            }
        }
    }

    // UI //

    fun setupAds() {
        activity?.let {
            // When the policy says no ads, the container is hidden and the banner setup below is
            // skipped.
            if (!BannerAdController.AdPolicy.shouldShowAds(it)) {
                findCachedView(ResourceIds.ViewIds.ads_banner_container)?.visibility = View.GONE
                return
            }

            findCachedView(ResourceIds.ViewIds.ads_banner_container)?.visibility = View.VISIBLE

            (findCachedView(ResourceIds.ViewIds.txiicha_pro_ads_banner) as ImageView).apply {
                // Tapping the banner image starts the purchase flow for the Pro item, using the
                // activity current at tap time.
                setOnClickListener {
                    activity?.let { activity ->
                        PurchaseStateHelper.launchPurchaseFlow(activity, PurchaseStateHelper.Pro)
                    }
                }
            }

            context?.let { ctx ->
                (findCachedView(ResourceIds.ViewIds.admob_banner_ad_view) as AdView).apply {
                    AdMobHelper.loadAd(ctx, this)
                }
            }
        }
    }

    fun showImages(imageResId: Int, imageResIdArray: IntArray) {
        val fragments = ArrayList<Fragment>()

        var initialItem = 0

        // Example: for ids [a, b, c] with imageResId b, titles are "1/3", "2/3", "3/3" and
        // initialItem becomes 1; if no id matches, the pager opens at 0.
        imageResIdArray.forEachIndexed { index, resId ->
            val name = "${index + 1}/${imageResIdArray.size}"
            fragments.add(ImageViewFragment.newInstance(headerLeftAction = AppUtil.ActionType.close, title = name, imageResId = resId))

            if (imageResId == resId) {
                initialItem = index
            }
        }

        // The page list is given to the adapter before the adapter is attached, and currentItem is
        // set last, so the index refers to pages that already exist.
        adapter?.setFragments(fragments)
        (findCachedView(ResourceIds.ViewIds.photoViewPager) as PhotoViewPager).run {
            offscreenPageLimit = 3
        }
        (findCachedView(ResourceIds.ViewIds.photoViewPager) as PhotoViewPager).adapter = adapter
        (findCachedView(ResourceIds.ViewIds.photoViewPager) as PhotoViewPager).currentItem = initialItem
    }

    fun showUrls(url: String?, urls: Array<String>?, considerExifParams: Boolean, consumerKey: String, consumerSecret: String, accessToken: String, accessTokenSecret: String) {
        // url が null の場合、表示するものがない
        url ?: return

        val fragments = ArrayList<Fragment>()
        // A null or empty urls array falls back to the single url, giving one page titled "1/1".
        val thumbUrls = (urls ?: emptyArray()).ifEmpty { arrayOf(url) }

        var initialItem = 0
        thumbUrls.forEachIndexed { index, s ->
            val name = "${index + 1}/${thumbUrls.size}"
            fragments.add(ImageViewFragment.newInstance(AppUtil.ActionType.close, name, s, considerExifParams, consumerKey, consumerSecret, accessToken, accessTokenSecret))

            // If the same URL appears more than once, the last matching index wins.
            if (url == s) {
                initialItem = index
            }
        }

        adapter?.setFragments(fragments)
        (findCachedView(ResourceIds.ViewIds.photoViewPager) as PhotoViewPager).run {
            offscreenPageLimit = 3
        }
        (findCachedView(ResourceIds.ViewIds.photoViewPager) as PhotoViewPager).adapter = adapter
        (findCachedView(ResourceIds.ViewIds.photoViewPager) as PhotoViewPager).currentItem = initialItem
    }

    fun clearViews() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view if present; otherwise it looks the id up under the root view and
     * caches a hit. Before onCreateView, or after the view is destroyed, it returns null and
     * caches nothing.
     */
    fun findCachedView(id: Int) = (viewCache ?: HashMap<Int, View>().also { viewCache = it }).let {
        (it[id] ?: view?.run { findViewById<View>(id) }?.apply { it[id] = this })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops views from a destroyed hierarchy being returned after the view
        // is recreated.
        clearViews()
    }

    companion object {
        /**
         * Stores the URL arguments plus the four credential strings that showUrls passes to each
         * page fragment.
         */
        fun newInstance(url: String?, urls: Array<String>?, considerExifParams: Boolean, consumerKey: String, consumerSecret: String, accessToken: String, accessTokenSecret: String): ImagePagerFragment {
            val fragment = ImagePagerFragment()
            val bundle = Bundle()
            bundle.putString(AppConstants.ArgKey.url.name, url)
            bundle.putStringArray(AppConstants.ArgKey.url_array.name, urls)
            bundle.putBoolean(AppConstants.ArgKey.consider_exif_params.name, considerExifParams)
            bundle.putString(AppConstants.ArgKey.consumer_key.name, consumerKey)
            bundle.putString(AppConstants.ArgKey.consumer_secret.name, consumerSecret)
            bundle.putString(AppConstants.ArgKey.access_token.name, accessToken)
            bundle.putString(AppConstants.ArgKey.access_token_secret.name, accessTokenSecret)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores the selected resource id and the full id list; a positive imageResId is what
         * sends onViewCreated down the resource branch.
         */
        fun newInstance(imageResId: Int, imageResIdArray: IntArray): ImagePagerFragment {
            val fragment = ImagePagerFragment()
            val bundle = Bundle()
            bundle.putInt(AppConstants.ArgKey.image_res_id.name, imageResId)
            bundle.putIntArray(AppConstants.ArgKey.image_res_id_array.name, imageResIdArray)
            fragment.arguments = bundle
            return fragment
        }
    }
}
