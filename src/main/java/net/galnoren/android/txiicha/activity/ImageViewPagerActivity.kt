/*
 * Shows images full screen in a pager fragment chosen from the launching intent. The intent
 * carries either a resource id with an optional id array, or a URL with an optional URL array, an
 * EXIF flag and four OAuth credential strings. onCreate applies the viewer theme and inflates the
 * layout. setupViews then adds the pager fragment to mainRelativeLayout only if none is there yet,
 * and fills the version title. When a download permission request returns, a grant starts the
 * download on the current page's image fragment, and a denial shows a persistent snackbar.
 */
package net.galnoren.android.txiicha.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.WindowManager
import android.widget.TextView
import net.galnoren.android.txiicha.ResourceIds
import net.galnoren.android.txiicha.compose.ImagePagerFragment
import net.galnoren.android.txiicha.compose.ImageViewFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.view.BaseActivity

/**
 * Activity for image viewer.
 */
class ImageViewPagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate so that the theme applied by AppUtil is in place before the
        // base class and setContentView build the window and inflate views.
        applyWindowStyle()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_view_pager)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    fun applyWindowStyle() {
        AppUtil.applyImageViewerTheme(this)
    }

    fun setupViews() {

        // Hide the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // After a configuration change, the fragment manager restores the earlier pager fragment
        // into this container, so adding one only when it is empty avoids stacking a second pager
        // on top.
        if (supportFragmentManager.findFragmentById(R.id.mainRelativeLayout) == null) addViewerFragment()

        var versionTextView: TextView = findViewById(ResourceIds.ViewIds.versionTextView)
        AppUtil.setAppTitle(applicationContext, versionTextView)
    }

    fun addViewerFragment(): ImagePagerFragment {

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val pagerFragment: ImagePagerFragment
        // A missing extra yields 0, so any id of 0 or below selects the URL branch; for example,
        // an intent with only its data set takes the else path.
        var resId = intent.getIntExtra(MediaLauncher.IntentExtra.image_res_id.name, 0)

        if (0 < resId) {
            // For image_res_id

            var resIdArray = intent.getIntArrayExtra(MediaLauncher.IntentExtra.image_res_id_array.name)

            pagerFragment = ImagePagerFragment.newInstance(resId, resIdArray)
        } else {
            // For URL

            var url = intent.data.toString()

            var arrayUrl = intent.getStringArrayExtra(MediaLauncher.IntentExtra.url_array.name)
            var considerExifParams = intent.getBooleanExtra(MediaLauncher.IntentExtra.consider_exif_params.name, false)

            var consumerKey = intent.getStringExtra(MediaLauncher.IntentExtra.consumer_key.name)
            var consumerSecret = intent.getStringExtra(MediaLauncher.IntentExtra.consumer_secret.name)
            var accessToken = intent.getStringExtra(MediaLauncher.IntentExtra.access_token.name)
            var accessTokenSecret = intent.getStringExtra(MediaLauncher.IntentExtra.access_token_secret.name)

            pagerFragment = ImagePagerFragment.newInstance(url, arrayUrl, considerExifParams, consumerKey, consumerSecret, accessToken, accessTokenSecret)
        }

        transaction.add(R.id.mainRelativeLayout, pagerFragment)
        transaction.commit()

        return pagerFragment
    }

    /**
     * Return the fragment placed in the photo view pager.
     *
     */
    fun getPhotoFragment(): Fragment? {
        // Null when nothing is placed under photoViewPager. The pages belong to the pager fragment.
        val pagerFragment = supportFragmentManager.findFragmentById(R.id.mainRelativeLayout) ?: return null
        return pagerFragment.childFragmentManager.findFragmentById(R.id.photoViewPager)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        when (requestCode) {
            AppConstants.RequestCode.download_permission.code -> {
                // An empty results array, as when the request is interrupted, counts as a denial;
                // only the first permission's result is checked.
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    // The as? cast turns a missing fragment, or a page of another type, into null,
                    // so the download is then skipped without an error.
                    val imageFragment = getPhotoFragment() as? ImageViewFragment
                    imageFragment?.downloadImage()
                } else {
                    // Permission cannot get
                    showPersistentFormattedSnackbar(R.string.grant_permission_required_for_read_external_storage)
                }
            }
            else -> {
            }
        }
    }
}
