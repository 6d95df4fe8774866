package net.galnoren.android.txiicha.compose

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.ArrayList
import java.util.LinkedHashSet
import net.galnoren.android.txiicha.ResourceIds.ViewIds
import net.galnoren.android.txiicha.fragment.ProfileResource
import net.galnoren.android.txiicha.fragment.TweetListFragment
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.ClearableView
import net.galnoren.android.txiicha.listener.TweetListActions
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.AppSetting.AppSettingKey
import net.galnoren.android.txiicha.receiver.ColumnAddReceiver
import net.galnoren.android.txiicha.setting.SettingHelper.SettingKey
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.StyleOption
import net.galnoren.android.txiicha.util.AppConstants.RequestCode
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.UrlFetcher
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.PermissionUtils
import net.galnoren.android.util.android.ResourceUtils
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.android.view.HashTagAutoCompleteTextView
import net.galnoren.android.util.twitter.TwitterUtils

class NewTweetFragment : Fragment(), FragmentHost, ClearableView, ShowcaseStartListener {

    private var host: TweetListActions? = null

    private var sending = false
    private var receiver: ColumnAddReceiver? = null

    private var dirty = false

    /**
     * Checks for application's information updates.
     */
    fun checkInfoUpdate() {
        // Looks up the info resource once, so the fetched path, charset and displayed text all
        // refer to the same resource.
        val resource = ProfileResource.resolve(ProfileResource.info)

        // The saved info_last_modified value goes along with the request, and the callback saves
        // the new value it receives.
        UrlFetcher.fetchAsync(resource.path, object : UrlFetcher.FetchCallback {
            override fun onFetched(connected: Boolean, lastModified: String, body: String) {
                // Without a connection nothing is saved or shown, so the stored last-modified
                // value stays as it was.
                if (!connected) {
                    return
                }

                // The new last-modified value is committed in its own transaction before the text
                // is shown; use closes the realm even if the put throws.
                RealmManager.openRealm().use { realm ->
                    realm.executeTransaction { AppSetting.put(realm, AppSettingKey.info_last_modified, lastModified) }
                }

                val activity = getActivity()

                // The text fragment is opened on the UI thread. If the fragment is detached,
                // getActivity() is null and no fragment opens, but the snackbar below is still
                // attempted.
                activity?.runOnUiThread { openTextFragment(resource, TextUtil.empty, body) }

                (host as? BaseActivity)?.showFormattedSnackbar(R.string.appname_info_updated)
            }
        }, resource.charsetName, AppSetting.getInstance(AppSettingKey.info_last_modified))

        Logger.logDebug("Info update checked.")
    }

    /**
     * Refreshes the view pager's pages.
     */
    override fun clearView() {
        // Returns when there is no root view, because requireView() below would throw.
        if (!ViewChecks.checkFragmentRootView(this, "BaseFragment", "onFinished")) {
            return
        }

        val viewPager: ViewPager = requireView().findViewById(ViewIds.viewPager)

        val adapter = viewPager.adapter

        // The adapter is null until one is set; then nothing is refreshed.
        adapter?.notifyDataSetChanged()
    }

    /**
     *
     * @return True if the new-tweet screen has some images.
     */
    fun hasPictures(): Boolean {
        return !pictureUris.isEmpty()
    }

    /**
     *
     * @return True if the new-tweet screen has a quoted status.
     */
    val isQuotingTweet: Boolean
        get() {
            val editText: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

            // A quote is marked only by this tag on the edit text, so any non-null tag counts as
            // quoting.
            return editText.getTag(R.id.tag_new_tweet_quote_status_id) != null
        }

    /**
     * Counts text length in characters.
     *
     * @param text Text. If you don't specify text string, this method uses text string in the new-tweet field.
     * @return Text length in characters.
     */
    fun countCharacters(text: CharSequence? = null): Int {
        var tmp = text

        // With no text given, the current field text is counted.
        if (tmp == null) {
            val editText: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

            tmp = editText.text
        }

        // URLs are counted at the fixed t.co length, not their typed length.
        return TextUtil.countCharacters(tmp.toString(), TwitterUtils.tCoUrlLength)
    }

    /**
     * Updates the remaining length text of the new tweet.
     *
     * @param s New tweet text.
     */
    fun updateLengthText(s: CharSequence? = null) {
        // Remaining characters, which may be negative. For example, a maximum of 140 and a count
        // of 150 gives -10, so overflow is true.
        val length = TwitterUtils.getTweetMaxLength() - countCharacters(s)

        // The counter turns red once the remaining count is at or below getPageSize(), before it
        // goes negative.
        val hasImage = TwitterUtils.getPageSize() >= length

        val overflow = 0 > length

        val context = this.context

        if (context != null) {
            val secondaryColor = ResourceUtils.getThemeColor(context, R.attr.color_text_secondary)

            val textView: TextView = requireView().findViewById(ViewIds.new_tweet_length_text_view)

            textView.text = length.toString()

            textView.setTextColor(if (hasImage) Color.RED else secondaryColor)

            // Stops here if the fragment lost its context in the meantime.
            val settingContext = this.context ?: return

            val setting = SettingValue.value(settingContext, SettingKey.character_count_warning.name)

            // Overflow is reported to the host only under the eva_style warning setting.
            if (StyleOption.eva_style.name == setting) {
                host?.onEnabledChanged(overflow)
            }
        }
    }

    /**
     *
     * @return New tweet's pictures' content URLs.
     */
    val pictureUris: List<Uri>
        get() {
            val list: MutableList<Uri> = ArrayList()

            for (view in pictureViews) {
                // Empty slots have no tag and are skipped, so the list holds only attached
                // pictures, in slot order.
                if (view.tag != null) {
                    list.add(Uri.parse(view.tag as String))
                }
            }

            return list
        }

    /**
     * Clears all pictures from new-tweet fragment.
     */
    fun clearPictures() {
        for (view in pictureViews) {
            view.tag = null
            view.setImageDrawable(null)
        }
    }

    /**
     * Sets pictures to the new-tweet screen.
     *
     * @param pictures Pictures' view URIs.
     */
    fun setPictures(pictures: List<Uri>?) {
        // Pins the menu when at least one picture is given; null or an empty list unpins it.
        setPinned(pictures != null && pictures.isNotEmpty())

        val pictureViews = pictureViews
        // Clears every slot first, so pictures from an earlier call don't remain past the new
        // count.
        clearPictures()

        pictures?.forEachIndexed { index, uri ->
            if (pictureViews.size <= index) {
                return@forEachIndexed

            } else {
                val imageUrl = uri.toString()

                ImageLoaderHelper.displayImage(imageUrl, pictureViews[index],
                        ImageLoaderHelper.buildDisplayOptions(true))
                // The tag is what pictureUris reads back, so a picture counts as attached only
                // once its tag is set.
                pictureViews[index].tag = imageUrl
            }

        }

        updateLengthText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored before the request code is checked.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // Laevatein
        if (requestCode == RequestCode.laevatein.code) {
            val pictures = com.laevatein.Laevatein.obtainResult(data)

            setPictures(pictures)
        }
    }

    /**
     * Hides the big menu button.
     */
    fun hideBigMenuButton() {
        requireView().findViewById<View>(ViewIds.bigMenuButtonInclude).visibility = View.GONE
        // The progress bar inside the include is hidden as well.
        requireView().findViewById<View>(ViewIds.bigMenuButtonInclude).findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
    }

    /**
     * Hides the sub-menu bar.
     */
    fun hideSubMenuBar() {
        hideBigMenuButton()

        requireView().findViewById<View>(ViewIds.subMenuBarInclude).visibility = View.GONE
    }

    companion object Factory {

        /**
         * Creates a [NewTweetFragment] instance.
         *
         * @return [NewTweetFragment] instance
         */
        fun create(): NewTweetFragment {
            return NewTweetFragment()
        }

    }

    /**
     * Update the pin icon's resource id.
     */
    fun updatePinIcon() {
        // The filled icon marks the pinned state held in dirty.
        val resourceId = if (dirty) R.mipmap.pin_2_filled_100 else R.mipmap.pin_2_100

        requireView().findViewById<ImageView>(ViewIds.newTweetPinImageView).setImageResource(resourceId)
    }

    /**
     * Updates the pinned flag and shows or hides the new-tweet menu.
     */
    fun setPinned(shown: Boolean) {
        // dirty is the pinned flag, and the menu's visibility always follows it here.
        dirty = shown

        updatePinIcon()

        val menuRelativeLayout: RelativeLayout = requireView().findViewById(ViewIds.newTweetMenuRelativeLayout)

        menuRelativeLayout.visibility = if (dirty) View.VISIBLE else View.GONE
    }

    /**
     * Opens the image picker.
     */
    fun openImagePicker() {
        // Passes the currently attached pictures along. The result comes back in onActivityResult
        // under the laevatein request code.
        com.laevatein.Laevatein.from(this).choose(com.laevatein.MimeType.of(com.laevatein.MimeType.JPEG, com.laevatein.MimeType.PNG)).count(0, 4).resume(pictureUris).capture(true).forResult(RequestCode.laevatein.code)
    }

    /**
     * Requests the storage permission and opens the image picker, unless a tweet is quoted.
     */
    fun startCameraCapture() {
        // Images cannot be added to a quoted tweet, so this returns before any permission request.
        if (isQuotingTweet) {
            val activity = getActivity()

            if (activity is BaseActivity) {
                activity.showPersistentFormattedSnackbar(R.string.cannot_attach_images_into_quoted_tweets)
            }
            return
        }

        val activity: Activity = getActivity() ?: return

        // The picker opens only after the storage permission is granted.
        PermissionUtils.requestPermission(activity, PermissionUtils.Permission.write_external_storage, RequestCode.camera_permission.code, object : PermissionUtils.PermissionCallback {
            override fun onPermissionGranted() {
                openImagePicker()
            }
        })
    }

    /**
     * Initializes clickable listeners.
     */
    fun initListeners() {
        // Reapplies the stored pinned state to the icon and the menu when the listeners are set
        // up.
        setPinned(dirty)

        requireView().findViewById<ImageView>(ViewIds.sendNewTweetImageView).setOnClickListener { sendWithConfirmation() }

        val editText: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

        // Changes the text length.
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the new text passed in instead of reading the field again.
                updateLengthText(s)
            }
        })

        // Returning false leaves every key event to the default handling.
        editText.setOnKeyListener { _, _, _ -> false }

        val context = this.context

        if (context != null) {

            /**
             * Fetches the text cursor's position to suggest hash-tags.
             */
            val selectionEndProvider: () -> Int = {
                val editText2: HashTagAutoCompleteTextView = requireView().findViewById(ViewIds.newTweetEditText)

                editText2.selectionEnd
            }

            // Default suggestions are the hashtags of the current TweetListFragment, or null when
            // another fragment is current.
            val defaultSuggestsProvider: () -> LinkedHashSet<String>? = { (getCurrentFragment() as? TweetListFragment)?.hashTags }

            // Sets an auto-suggest adapter.
            val adapter = HashtagSuggestAdapter(context, R.layout.custom_item, R.id.custom_item_text_view, selectionEndProvider, defaultSuggestsProvider)

            // Suggestions start after a single character.
            editText.threshold = 1

            editText.setAdapter(adapter)

            // Clear the pictures
            requireView().findViewById<ImageView>(ViewIds.newTweetRemovePicturesImageView).setOnClickListener {
                // The confirmation appears only when the host is a BaseActivity; otherwise the tap
                // does nothing.
                val activity = host as? BaseActivity

                if (activity != null) {
                    val snackbar = activity.showIndefiniteFormattedSnackbar(R.string.remove_all_attached_pictures_q)

                    val actionContext = getContext()

                    if (actionContext != null) {
                        snackbar.setAction(MyApplication.formatString(actionContext, R.string.yes)) {
                            clearPictures()

                            updateLengthText()

                            activity.showFormattedSnackbar(R.string.all_attached_pictures_removed)
                        }.show()
                    }
                }
            }

            // Tapping a filled slot opens the viewer on that picture with all attached pictures;
            // taps on empty slots do nothing.
            for (view in pictureViews) {
                view.setImageDrawable(null)

                view.setOnClickListener { view2 ->
                    val thisTag = view2.tag as? String

                    if (thisTag != null) {
                        val urlList: MutableList<String> = ArrayList()

                        for (uri in pictureUris) {
                            urlList.add(uri.toString())
                        }

                        val activity: Activity? = getActivity()

                        if (activity != null) {
                            MediaLauncher.openImageViewer(activity, thisTag, urlList.toTypedArray(), true)
                        }
                    }
                }
            }

            // Toggles the pinned new-tweet menu.
            requireView().findViewById<ImageView>(ViewIds.newTweetPinImageView).setOnClickListener {
                setPinned(!isShown)
            }

            // Shows the menu while touching and runs the item under the finger on release.
            requireView().findViewById<ImageView>(ViewIds.newTweetCameraImageView).setOnTouchListener { view, motionEvent ->
                val x = motionEvent.rawX.toInt()
                // Raw screen coordinates are used because the finger is usually lifted over a view
                // other than the camera icon.
                val y = motionEvent.rawY.toInt()

                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Shows the menu only while the finger is down; the pinned state is left
                        // unchanged.
                        if (!isShown) {
                            val menuRelativeLayout: RelativeLayout = requireView().findViewById(ViewIds.newTweetMenuRelativeLayout)
                            menuRelativeLayout.visibility = View.VISIBLE
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // The first matching view wins; releasing on the camera icon itself starts
                        // capture.
                        if (ViewUtils.isPointInView(view, x, y)) {
                            startCameraCapture()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPinImageView), x, y)) {
                            requireView().findViewById<ImageView>(ViewIds.newTweetPinImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetRemovePicturesImageView), x, y)) {
                            // Marks the menu as shown before the click, so the check below keeps
                            // it open.
                            setShown(true)
                            requireView().findViewById<ImageView>(ViewIds.newTweetRemovePicturesImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture0ImageView), x, y)) {
                            setShown(true)
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture0ImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture1ImageView), x, y)) {
                            setShown(true)
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture1ImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture2ImageView), x, y)) {
                            setShown(true)
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture2ImageView).performClick()

                        } else if (ViewUtils.isPointInView(requireView().findViewById(ViewIds.newTweetPicture3ImageView), x, y)) {
                            setShown(true)
                            requireView().findViewById<ImageView>(ViewIds.newTweetPicture3ImageView).performClick()
                        }

                        // If the menu is not shown, the menu opened on ACTION_DOWN is hidden
                        // again.
                        if (isShown) {
                            updatePinIcon()

                        } else {
                            val menuRelativeLayout: RelativeLayout = requireView().findViewById(ViewIds.newTweetMenuRelativeLayout)
                            menuRelativeLayout.visibility = View.GONE
                        }
                    }

                    else -> return@setOnTouchListener false
                }

                // Down and up events are consumed; other actions have already returned false
                // above.
                true
            }
        }
    }

    /**
     * Picture views of the new tweet.
     */
    val pictureViews: Array<ImageView>
        get() = arrayOf(requireView().findViewById(ViewIds.newTweetPicture0ImageView),
                requireView().findViewById(ViewIds.newTweetPicture1ImageView),
                requireView().findViewById(ViewIds.newTweetPicture2ImageView),
                requireView().findViewById(ViewIds.newTweetPicture3ImageView))
}
