/*
 * Shows a single image in a fragment, taken either from a drawable resource or loaded from a URL,
 * with a header above and close, download and image-search buttons below. onViewCreated reads the
 * arguments bundle built by one of the two newInstance factories and picks the path. The URL path
 * loads through ImageLoaderHelper with options from buildDisplayOptions, updates the progress
 * views from the loader's callbacks, and finally attaches PhotoViewAttacher to the ImageView. The
 * setup methods look views up with requireView, so they are only called once the view has been
 * inflated.
 */
package net.galnoren.android.txiicha.compose

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import uk.co.senab.photoview.PhotoViewAttacher
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.fragment.HeaderFragment
import net.galnoren.android.txiicha.fragment.TweetListFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.ImageSearchHelper
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.PermissionUtils
import net.galnoren.android.util.android.requireView
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.TwitterAuthHelper

/**
 * 画像表示用Fragment
 */
class ImageViewFragment : HeaderFragment() {

    /**
     * Keeps a second tap from starting another download while one is running; downloadImage sets
     * it and the download listener clears it through setDownloading on completion or failure.
     */
    private var downloading: Boolean = false
    /**
     * Set only on the URL path of onViewCreated, and read by downloadImage; it stays null for
     * resource images, whose download button is hidden.
     */
    private var imageUrl: String? = null

    fun setDownloading(isDownloading: Boolean) {
        this.downloading = isDownloading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is set up, and the layout stays as inflated.
        val args = arguments ?: return

        FragmentUiHelper.styleHeader(this)
        setupIconStyles()

        val url = args.getString(AppConstants.ArgKey.url.name)
        // A fragment built by the URL factory never stores image_res_id, so this falls back to 0
        // and the else branch runs. For example, newInstance(action, "t", R.mipmap.x) stores a
        // positive id and shows that resource with the download and search buttons hidden.
        val imageResId = args.getInt(AppConstants.ArgKey.image_res_id.name, 0)

        setupHeader()
        if (imageResId > 0) {
            setupFooter()
            showImageResource(imageResId)
        } else {
            imageUrl = url
            setupFooter(url)
            loadImage(url)
        }
    }

    /**
     * One shared sizer is pointed at each footer button in turn. Each setSize and setPaddingAll
     * pair follows the setView it applies to, so that order must be kept; all three buttons get a
     * height of 41 and padding of 8 on every side.
     */
    fun setupIconStyles() {
        val context = context ?: return

        val sizer = MyApplication.getInstance(context).frameButtonsScale

        sizer.setView(requireView().findViewById(ViewIds.close_image_view))
        sizer.setSize(height = 41f)
        sizer.setPaddingAll(8f)

        sizer.setView(requireView().findViewById(ViewIds.download_image_view))
        sizer.setSize(height = 41f)
        sizer.setPaddingAll(8f)

        sizer.setView(requireView().findViewById(ViewIds.search_by_image_on_google))
        sizer.setSize(height = 41f)
        sizer.setPaddingAll(8f)
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        applyHeaderLeftAction(view?.findViewById<View>(R.id.headerLeftImageView) as ImageView, action)
    }

    /**
     * Fills the included header: the left button is restored from the fragment's state, the title
     * comes from the title argument (null if absent), the icon is fixed, and the right image is
     * cleared so no stale drawable remains.
     */
    fun setupHeader() {
        // ヘッダー左ボタン設定
        val headerLeftImageView = requireView().findViewById<ImageView>(ViewIds.headerLeftImageView)
        restoreHeaderLeftAction(headerLeftImageView)

        // ヘッダータイトル設定
        val headerInclude = requireView().findViewById<View>(ViewIds.headerInclude)
        val headerTitleTextView = headerInclude.findViewById<TextView>(ViewIds.headerTitleTextView)
        headerTitleTextView.text = arguments?.getString(AppConstants.ArgKey.title.name)

        // アイコン設定
        headerInclude.findViewById<ImageView>(ViewIds.headerIconImageView)
                .setImageResource(R.mipmap.stack_of_photos_filled_100)
        headerInclude.findViewById<ImageView>(ViewIds.headerRightImageView)
                .setImageDrawable(null)
    }

    /**
     * The close button works in both modes. The download and search buttons get listeners only
     * when a URL is given; otherwise they are made INVISIBLE, which keeps their layout space.
     */
    fun setupFooter(url: String? = null) {
        val footerLayout = requireView().findViewById<RelativeLayout>(ViewIds.footer_layout)

        // 閉じるボタン設定
        footerLayout.findViewById<ImageView>(ViewIds.close_image_view).setOnClickListener(View.OnClickListener {
            activity?.finish()
        })

        if (url != null) {
            // ダウンロードボタン設定
            footerLayout.findViewById<ImageView>(ViewIds.download_image_view).setOnClickListener(View.OnClickListener {
                // The download starts only from the granted callback, so a denied storage
                // permission leaves nothing running and the downloading flag untouched.
                activity?.let { activity ->
                    PermissionUtils.requestPermission(activity, PermissionUtils.Permission.write_external_storage,
                            AppConstants.RequestCode.download_permission.code,
                            object : PermissionUtils.PermissionCallback {
                                override fun onPermissionGranted() {
                                    downloadImage()
                                }
                            })
                }
            })

            // Googleの検索でイメージを表示ボタン設定
            footerLayout.findViewById<ImageView>(ViewIds.search_by_image_on_google).setOnClickListener(View.OnClickListener {
                // The listener does nothing once the fragment has no context.
                val context = context ?: return@OnClickListener
                activity?.also { activity ->
                    val isOn = SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.search_by_image.name)
                    // When the search_by_image toggle is on, the click is logged and the search
                    // URL built from the image URL is opened outside the app. When it is off, an
                    // indefinite snackbar offers to open the settings instead.
                    if (isOn) {
                        AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_search_by_image)
                        AppUtil.openExternalUrl(activity, ImageSearchHelper.getSearchUrl(url))
                    } else {
                        (activity as BaseActivity).showIndefiniteFormattedSnackbar(R.string.this_is_an_extension_would_you_like_to_open_extension_settings)
                                .setAction(MyApplication.formatString(context, R.string.yes), View.OnClickListener {
                                    // Returns RESULT_OK with the show_setting extra set to true
                                    // and closes the screen, so the caller receives the request to
                                    // open the extension settings.
                                    val intent = Intent()
                                    intent.putExtra(AppConstants.ShowSettingAction.show_setting.name, true)
                                    activity.setResult(Activity.RESULT_OK, intent)
                                    activity.finish()
                                })
                                .show()
                    }
                }
            })
        } else {
            // 保存ボタン非表示
            footerLayout.findViewById<ImageView>(ViewIds.download_image_view).visibility = View.INVISIBLE
            // Googleの検索でイメージを表示ボタン非表示
            footerLayout.findViewById<ImageView>(ViewIds.search_by_image_on_google).visibility = View.INVISIBLE
        }
    }

    fun downloadImage() {
        // A repeated tap returns here while the flag is still set from the first one.
        if (downloading) return
        downloading = true

        val activity = activity ?: return
        // The same options used for display are built again here, so the download request carries
        // the same header data as the on-screen load. The listener reaches the activity through
        // the outer fragment, and only shows snackbars when that activity is a BaseActivity.
        ImageLoaderHelper.downloadImage(activity, imageUrl, "txiicha", buildDisplayOptions(),
                object : ImageLoaderHelper.DownloadListener {
                    override fun onDownloadStart(imageUrl: String) {
                        (this@ImageViewFragment.activity as? BaseActivity)?.showFormattedSnackbar(R.string.downloading)
                    }

                    override fun onDownloadComplete(imageUrl: String, fileName: String) {
                        (this@ImageViewFragment.activity as? BaseActivity)?.showFormattedSnackbar(R.string.saved, fileName)
                        Logger.logDebug("Image save complete. imageUrl: " + imageUrl + ", fileName: " + fileName)
                        setDownloading(false)
                    }

                    override fun onDownloadFailed(imageUrl: String, fileName: String, message: String) {
                        (this@ImageViewFragment.activity as? BaseActivity)?.logAndShowMessage(message)
                        Logger.logDebug("Image save failed. imageUrl: " + imageUrl + ", fileName: " + fileName + ", message: " + message)
                        setDownloading(false)
                    }
                });
    }

    /**
     * Returns null when the fragment has no context or arguments. Otherwise it hands the URL, the
     * EXIF flag and the four stored credential strings to TwitterAuthHelper.buildRequestHeaders,
     * which builds the loader options.
     */
    fun buildDisplayOptions() : DisplayImageOptions? {
        val context = context ?: return null
        val args = arguments ?: return null

        val url = args.getString(AppConstants.ArgKey.url.name)
        val considerExifParams = args.getBoolean(AppConstants.ArgKey.consider_exif_params.name)
        val consumerKey = args.getString(AppConstants.ArgKey.consumer_key.name)
        val consumerSecret = args.getString(AppConstants.ArgKey.consumer_secret.name)
        val accessToken = args.getString(AppConstants.ArgKey.access_token.name)
        val accessTokenSecret = args.getString(AppConstants.ArgKey.access_token_secret.name)

        return TwitterAuthHelper.buildRequestHeaders(context, url, considerExifParams, consumerKey, consumerSecret,
                accessToken, accessTokenSecret)
    }

    /**
     * Each callback first checks that the fragment still has a view, because loading finishes
     * asynchronously and may end after the view has been destroyed; the requireView lookups below
     * need that view.
     */
    fun loadImage(url: String?) {
        val imageView = requireView().findViewById<ImageView>(ViewIds.imageView)

        ImageLoaderHelper.displayImage(url, imageView, buildDisplayOptions(), object : ImageLoadingListener {
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                if (this@ImageViewFragment.view == null) return

                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                progressBar.visibility = View.GONE
                val progressTextView = requireView().findViewById<TextView>(ViewIds.progressTextView)
                // Shows the message of the failure's cause. This is empty when the loader reports
                // no reason or no cause.
                progressTextView.text = failReason?.cause?.message
                Logger.logDebug("imageUri: " + imageUri)
            }

            override fun onLoadingStarted(imageUri: String?, view: View?) {
                if (this@ImageViewFragment.view == null) return

                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                progressBar.visibility = View.VISIBLE
                val progressTextView = requireView().findViewById<TextView>(ViewIds.progressTextView)
                progressTextView.text = getString(R.string.loading)
            }

            override fun onLoadingCancelled(imageUri: String?, view: View?) {
                if (this@ImageViewFragment.view == null) return

                val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                progressBar.visibility = View.GONE
                val progressTextView = requireView().findViewById<TextView>(ViewIds.progressTextView)
                progressTextView.text = "Canceled."
                Logger.logDebug("imageUri: " + imageUri)
            }

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                if (this@ImageViewFragment.view == null) return

                // On success the whole progress overlay is hidden rather than just the bar.
                // PhotoViewAttacher then adds zoom and pan to the ImageView, and update() makes it
                // measure the newly loaded bitmap.
                val progressRelativeLayout = requireView().findViewById<RelativeLayout>(ViewIds.progressRelativeLayout)
                progressRelativeLayout.visibility = View.GONE
                PhotoViewAttacher(requireView().findViewById<ImageView>(ViewIds.imageView)).update();
                Logger.logDebug("imageUri: " + imageUri)
            }
        })
    }

    /**
     * The resource counterpart of loadImage: the drawable is set at once, so the progress overlay
     * is hidden immediately and zooming is attached without waiting for any callback.
     */
    fun showImageResource(resId: Int) {
        val imageView = requireView().findViewById<ImageView>(ViewIds.imageView)
        imageView.setImageResource(resId)
        imageView.visibility = View.VISIBLE

        val progressRelativeLayout = requireView().findViewById<RelativeLayout>(ViewIds.progressRelativeLayout)
        progressRelativeLayout.visibility = View.GONE
        PhotoViewAttacher(imageView).update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Builds the URL mode. No image_res_id is stored, so onViewCreated takes the URL branch.
         * The header action is stored by its enum name under the TweetListFragment key.
         */
        fun newInstance(headerLeftAction: AppUtil.ActionType, title: String, urlStr: String, considerExifParams: Boolean,
                        consumer_key: String, consumer_secret: String, access_token: String, access_token_secret: String): ImageViewFragment {
            val fragment = ImageViewFragment()
            val bundle = Bundle()
            bundle.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name);
            bundle.putString(AppConstants.ArgKey.title.name, title)
            bundle.putString(AppConstants.ArgKey.url.name, urlStr)
            bundle.putBoolean(AppConstants.ArgKey.consider_exif_params.name, considerExifParams);
            bundle.putString(AppConstants.ArgKey.consumer_key.name, consumer_key);
            bundle.putString(AppConstants.ArgKey.consumer_secret.name, consumer_secret);
            bundle.putString(AppConstants.ArgKey.access_token.name, access_token);
            bundle.putString(AppConstants.ArgKey.access_token_secret.name, access_token_secret);
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the resource mode. Only the header action, title and resource id are stored, so
         * setupFooter gets no URL and buildDisplayOptions would find no credentials.
         */
        fun newInstance(headerLeftAction: AppUtil.ActionType, title: String, imageResId: Int): ImageViewFragment {
            val fragment = ImageViewFragment()
            val bundle = Bundle()
            bundle.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name);
            bundle.putString(AppConstants.ArgKey.title.name, title)
            bundle.putInt(AppConstants.ArgKey.image_res_id.name, imageResId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
