/*
 * Shows one direct-message column as a list and, for a conversation column, a composer that sends
 * a message with optional pictures. onViewCreated builds a DirectMessageColumn from the fragment
 * arguments, and that column calls back into this fragment to fill the list (showData) and to stop
 * the refresh spinner (finishRefreshing). Sending runs from onSendClicked, through an optional
 * confirmation, to hideKeyboard and then sendDirectMessage. If pictures are attached, they are
 * uploaded one at a time through uploadPicture and onPictureUploaded, and the message is sent only
 * once every media id has been collected. Attached picture URIs live only in the tags of the four
 * preview ImageViews, and scroll positions are stored in ColumnData.
 */
package net.galnoren.android.txiicha.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView

import com.laevatein.Laevatein
import com.laevatein.MimeType
import net.galnoren.android.txiicha.activity.MainActivity
import net.galnoren.android.txiicha.compose.NewTweetFragment
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Media

import io.realm.Realm

import kotlinx.android.synthetic.main.fragment_messages.*
import kotlinx.android.synthetic.main.fragment_messages.view.*

import net.galnoren.android.fabric.twitter.Attachment
import net.galnoren.android.fabric.twitter.AttachmentMedia
import net.galnoren.android.fabric.twitter.MessageCreate
import net.galnoren.android.fabric.twitter.MessageData
import net.galnoren.android.fabric.twitter.MessageEvent
import net.galnoren.android.fabric.twitter.MessageTarget
import net.galnoren.android.fabric.twitter.NewEventRequest
import net.galnoren.android.fabric.twitter.TwitterServiceProvider
import net.galnoren.android.txiicha.adapter.DirectMessageAdapter
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.listener.PositionSavable
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.TwitterRealmHelper
import net.galnoren.android.txiicha.realm.model.AppSetting
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.util.ActionSheets
import net.galnoren.android.txiicha.util.AppConstants
import net.galnoren.android.txiicha.util.AppUtil
import net.galnoren.android.txiicha.util.ColumnController.ColumnListener
import net.galnoren.android.txiicha.util.DirectMessageColumn
import net.galnoren.android.txiicha.util.FragmentUiHelper
import net.galnoren.android.txiicha.util.AnalyticsHelper
import net.galnoren.android.txiicha.util.MyApplication
import net.galnoren.android.util.TextUtil
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.android.ViewChecks
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.ImageUtil
import net.galnoren.android.util.android.KeyboardUtil
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.MediaLauncher
import net.galnoren.android.util.android.PermissionUtils
import net.galnoren.android.util.android.ViewUtils
import net.galnoren.android.util.android.adapter.HashtagSuggestAdapter
import net.galnoren.android.util.android.showcase.ShowcaseManager
import net.galnoren.android.util.android.showcase.ShowcaseStartListener
import net.galnoren.android.util.android.view.BaseActivity
import net.galnoren.android.util.twitter.TwitterUtils

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The fragment is the column's ColumnListener, so DirectMessageColumn reports loaded data, refresh
 * ends and loading requests back through the overrides below.
 */
class MessageFragment : TweetListFragment(), ColumnListener, ShowcaseStartListener, PositionSavable {
    /**
     * Assigned in onViewCreated. Nearly every method reads it directly, and reading a lateinit
     * before assignment throws UninitializedPropertyAccessException, so those methods must run
     * after onViewCreated.
     */
    lateinit var twitterMessageManager: DirectMessageColumn

    /** The message manager, or null until onViewCreated has set it up. */
    val messageManagerOrNull get() = if (::twitterMessageManager.isInitialized) twitterMessageManager else null

    /**
     * Passed to ViewChecks so that a check failing on a missing root view can be told apart from
     * other fragments.
     */
    private val TAG = "MessageFragment"


    /**
     * When true, the attachment menu stays open after the finger leaves the camera button. The pin
     * icon toggles it, and releasing over a picture or the remove button forces it on.
     */
    private var pinned = false

    /**
     * Media ids of the uploads finished in the current send. Its size also serves as the index of
     * the next picture to upload. It is cleared at the start of each upload run and by
     * resetComposer.
     */
    private val uploadedMediaIds = ArrayList<Long>()

    companion object {
        // Puts every value into the arguments Bundle so that createMessageManager can rebuild the
        // column after the fragment is recreated.
        fun newInstance(headerLeftAction: AppUtil.ActionType, ownerId: Long, userId: Long, columnId: String, argId: Long, argStr: String) =
                MessageFragment().also {
                    val bundle = Bundle()
                    bundle.putString(TweetListFragment.TweetListArgKey.header_left_action.name, headerLeftAction.name)
                    // The id argument is the same key that ColumnData.buildKey makes from these
                    // five values.
                    bundle.putString(AppConstants.ArgKey.id.name, buildMessageId(ownerId, userId, columnId, argId, argStr))
                    bundle.putLong(AppConstants.ArgKey.owner_id.name, ownerId)
                    bundle.putLong(AppConstants.ArgKey.user_id.name, userId)
                    bundle.putString(AppConstants.ArgKey.column_id.name, columnId)
                    bundle.putLong(AppConstants.ArgKey.arg_id.name, argId)
                    bundle.putString(AppConstants.ArgKey.arg_str.name, argStr)
                    it.arguments = bundle
                }

        // Delegates to ColumnData.buildKey. argId defaults to 0 and arg_str defaults to
        // TextUtil.empty.
        fun buildMessageId(ownerId: Long, userId: Long, column_key: String, argId: Long = 0L, arg_str: String = TextUtil.empty): String {
            return ColumnData.buildKey(ownerId, userId, column_key, argId, arg_str)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateListLayout(inflater, container, R.layout.fragment_messages)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state is shown first, because rows arrive later through showData after the
        // posted reload.
        FragmentUiHelper.showLoading(this)

        // Must come before updateHeader, updateNewMessageVisibility and setupListeners, because
        // each of them reads twitterMessageManager.
        twitterMessageManager = createMessageManager(RealmManager.getRealm())

        updateHeader()
        updateNewMessageVisibility()

        setupListeners()

        initExtensionViews()

        // Handler() binds to the current thread's Looper, so the reload runs as a later main-loop
        // message, after this method and the view setup have finished.
        Handler().post {
            twitterMessageManager.reloadData(twitterMessageManager.tweetId)
        }
    }

    override fun setHeaderLeftAction(action: AppUtil.ActionType) {
        // Returns without a change when the view is gone or the found view is not an ImageView.
        val headerLeftImageView = view?.findViewById<View>(R.id.headerLeftImageView) as? ImageView ?: return
        applyHeaderLeftAction(headerLeftImageView, action)
    }

    fun createMessageManager(realm: Realm): DirectMessageColumn {
        // context!! and arguments!! throw if the fragment is detached or was not built through
        // newInstance. Assigning getString to a non-null String throws when column_id or arg_str
        // is missing.
        val context = context!!
        val ownerId = arguments!!.getLong(AppConstants.ArgKey.owner_id.name)
        val userId = arguments!!.getLong(AppConstants.ArgKey.user_id.name)
        val columnId: String = arguments!!.getString(AppConstants.ArgKey.column_id.name)
        val argId = arguments!!.getLong(AppConstants.ArgKey.arg_id.name)
        val argStr: String = arguments!!.getString(AppConstants.ArgKey.arg_str.name)

        // The column gets the host, this fragment as its listener and listHost as the progress
        // host, so its results flow back to the overrides in this class.
        val host = host
        val columnListener = this
        val progressHost = listHost
        return DirectMessageColumn(context, realm, ownerId, userId, columnId,
                argId, argStr, host, columnListener, progressHost)
    }

    fun updateHeader() {
        // With no stored column, a message is logged and shown and the header is left untouched.
        val column = twitterMessageManager.findColumn()
        if (column == null) {
            (host as? BaseActivity)?.logAndShowMessage("onViewCreated: Column is null. columnId: ${twitterMessageManager.columnId}")
            return
        }

        restoreHeaderLeftAction(headerLeftImageView)

        // Get the icon id
        val iconId = ViewUtils.getMipmapResourceId(context ?: return, column.icon_res_id)

        // This user's avatar is used only in the non-limited branch below.
        val twitterUser = twitterMessageManager.findUser(twitterMessageManager.userId)

        // Get the column title
        var titleText: String
        // A limited column shows the user stored under accountId with the column's tweetId, with
        // "???" as the title when no such user is stored locally. Other columns show the userId
        // user's avatar and the column's string resource as the title.
        if (twitterMessageManager.isLimited) {
            val realm = RealmManager.getRealm()
            val ownerId = twitterMessageManager.accountId
            val limitedUser = TwitterUser.findUser(realm, ownerId, twitterMessageManager.tweetId)
            ImageLoaderHelper.displayImage(limitedUser?.profile_image_url, headerAvatarImageView)
            titleText = limitedUser?.name ?: "???"
        } else {
            ImageLoaderHelper.displayImage(twitterUser?.profile_image_url, headerAvatarImageView)
            titleText = MyApplication.formatString(this.context ?: return, column.string_res_id)
        }

        // The icon is set only for a positive resource id, so a result of zero or below leaves the
        // current icon in place.
        if (0 < iconId) {
            // Set the column icon
            headerIconImageView.setImageResource(iconId)
        }

        // The column counts as collecting only when it has a positive sync interval.
        val isCollecting = 0L < ColumnData.getSyncInterval(twitterMessageManager.accountId, twitterMessageManager.userId, twitterMessageManager.columnId)

        // The more button gets this fragment as its sync handler only for collecting, non-limited
        // columns. For example, a sync interval of 0 makes isCollecting false, so sync is null.
        val sync = if (isCollecting && !twitterMessageManager.isLimited) this else null

        headerTitleTextView.text = titleText

        val parent = activity

        val headerRightImageView = headerInclude.headerRightImageView
        // The more button shows the same icon id and title that the header uses.
        ActionSheets.bindMoreButtonRes(parent, headerRightImageView, iconId, titleText, twitterMessageManager, sync)

        // The sync icon is updated only for collecting columns, so other columns keep the layout's
        // default visibility.
        if (isCollecting) {
            updateSyncIcon()
        }
    }

    fun updateNewMessageVisibility() {
        // Only limited columns show and wire the composer. Others hide it, so its click and touch
        // listeners are never set up for them.
        if (twitterMessageManager.isLimited) {
            new_message_include.visibility = View.VISIBLE
            showNewMessageForm()
        } else {
            new_message_include.visibility = View.GONE
        }
    }

    fun openImagePicker() {
        // Allows JPEG and PNG with a count of 0 to 1, preloads the currently attached URIs and
        // allows camera capture. The result returns in onActivityResult under the laevatein_dm
        // request code.
        Laevatein.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .count(0, 1)
                .resume(attachedPictureUris)
                .capture(true).forResult(AppConstants.RequestCode.laevatein_dm.code)
    }

    fun requestCameraPermission() {
        val activity = activity ?: return

        // The picker opens only from the grant callback, so a denial leaves the composer as it
        // was.
        PermissionUtils.requestPermission(activity,
                PermissionUtils.Permission.write_external_storage,
                AppConstants.RequestCode.camera_permission.code, object : PermissionUtils.PermissionCallback {
            override fun onPermissionGranted() {
                openImagePicker()
            }
        })
    }

    fun showPicturePreviews(newTweetPictureUris: List<Uri>?) {
        // A non-empty list pins the menu open so that the previews stay visible, and a null or
        // empty list collapses it.
        setPinnedState(newTweetPictureUris?.isNotEmpty() ?: false)
        val pictureViews = pictureViews
        // Old previews are cleared first, so a smaller new selection leaves no stale picture or
        // tag behind.
        clearPictures()
        if (newTweetPictureUris == null) return
        for ((i, uri) in newTweetPictureUris.withIndex()) {
            // Only four preview views exist, so any URI from index 4 on is dropped. For example,
            // six picked URIs show the first four.
            if (4 <= i) {
                continue
            }
            val uriString = uri.toString()
            val options = ImageLoaderHelper.buildDisplayOptions(true)
            ImageLoaderHelper.displayImage(uriString, pictureViews[i], options)
            // The URI string in the tag is the only record of the attachment, and
            // attachedPictureUris reads it back.
            pictureViews[i].tag = uriString
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker leaves the current attachments unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == AppConstants.RequestCode.laevatein_dm.code) {
            // The picker result replaces the whole attachment set, not just one slot.
            showPicturePreviews(Laevatein.obtainResult(data))
        }
    }

    fun showNewMessageForm() {
        // The message composer reuses the new-tweet layout. It hides the menu, the argument label
        // and the length counter, then swaps the hint and the send icon.
        setPinnedState(false)

        newTweetMenuRelativeLayout.visibility = View.GONE

        newTweetArgumentTextLabel.visibility = View.GONE

        new_tweet_length_text_view.visibility = View.GONE

        val hint = getString(R.string.twitter_start_a_message)
        newTweetEditText.hint = hint

        sendNewTweetImageView.setImageResource(R.mipmap.send_comment_100px)

        // The avatar is shown only when a current user with a profile image URL is stored.
        val user = TwitterRealmHelper.getCurrentUser()
        if (user != null) {
            user.profile_image_url?.let {
                ImageLoaderHelper.displayImage(it, newTweetAvatarImageView)
            }
        }

        // Every send from the composer begins at onSendClicked.
        sendNewTweetImageView.setOnClickListener { onSendClicked() }

        val context = context

        if (context != null) {
            // Suggestions come from hashTags, keyed by the cursor position from selectionEnd. A
            // threshold of 1 starts suggesting after one typed character.
            val adapter = HashtagSuggestAdapter(context,
                    R.layout.custom_item,
                    R.id.custom_item_text_view,
                    { newTweetEditText.selectionEnd },
                    { hashTags })

            newTweetEditText.threshold = 1
            newTweetEditText.setAdapter(adapter)

            // Removal waits for the Yes action on an indefinite snackbar. Dismissing the snackbar
            // keeps the pictures.
            newTweetRemovePicturesImageView.setOnClickListener {
                val baseActivity = (host as? BaseActivity) ?: return@setOnClickListener
                val snackbar = baseActivity.showIndefiniteFormattedSnackbar(R.string.remove_all_attached_pictures_q)
                val actionContext = this.context ?: return@setOnClickListener
                snackbar.setAction(MyApplication.formatString(actionContext, R.string.yes)) {
                    clearPictures()
                    baseActivity.showFormattedSnackbar(R.string.all_attached_pictures_removed)
                }.show()
            }

            val pictureViews = pictureViews
            // Tapping a preview opens the image viewer at that URI, with all attached URIs as the
            // gallery. An untagged, empty slot ignores the tap.
            for (i in 0 until pictureViews.size) {
                val view = pictureViews[i]
                view.setImageDrawable(null)
                view.setOnClickListener {
                    val s = it.tag as? String ?: return@setOnClickListener
                    val paths = ArrayList<String>()
                    for (path in attachedPictureUris) {
                        paths.add(path.toString())
                    }
                    MediaLauncher.openImageViewer(activity ?: return@setOnClickListener, s, paths.toTypedArray(), true)
                }
            }

            newTweetPinImageView.setOnClickListener { setPinnedState(!pinned) }

            // The camera button works by press and slide. ACTION_DOWN opens the menu, and
            // ACTION_UP acts on whichever control lies under the finger. Returning true on DOWN is
            // what makes the UP event arrive here.
            newTweetCameraImageView.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
                val x = motionEvent.rawX.toInt()
                val y = motionEvent.rawY.toInt()
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (!pinned) {
                            newTweetMenuRelativeLayout.visibility = View.VISIBLE
                        }
                        return@OnTouchListener true
                    }
                    MotionEvent.ACTION_UP -> {
                        // A release on the camera button itself asks for permission, and on a
                        // grant the picker opens.
                        if (ViewUtils.isPointInView(view, x, y)) {
                            requestCameraPermission()
                        } else if (ViewUtils.isPointInView(newTweetPinImageView, x, y)) {
                            newTweetPinImageView.performClick()
                        } else if (ViewUtils.isPointInView(newTweetRemovePicturesImageView, x, y)) {
                            // A release on the remove button or a preview sets pinned before the
                            // click, so the menu stays open behind the snackbar or viewer. The pin
                            // button flips pinned itself through setPinnedState.
                            pinned = true
                            newTweetRemovePicturesImageView.performClick()
                        } else if (ViewUtils.isPointInView(newTweetPicture0ImageView, x, y)) {
                            pinned = true
                            newTweetPicture0ImageView.performClick()
                        } else if (ViewUtils.isPointInView(newTweetPicture1ImageView, x, y)) {
                            pinned = true
                            newTweetPicture1ImageView.performClick()
                        } else if (ViewUtils.isPointInView(newTweetPicture2ImageView, x, y)) {
                            pinned = true
                            newTweetPicture2ImageView.performClick()
                        } else if (ViewUtils.isPointInView(newTweetPicture3ImageView, x, y)) {
                            pinned = true
                            newTweetPicture3ImageView.performClick()
                        }
                        // If unpinned, the menu closes once the finger lifts. If pinned, only the
                        // icon is refreshed, because setPinnedState was bypassed by the direct
                        // assignments above.
                        if (pinned) {
                            updatePinIcon()
                        } else {
                            newTweetMenuRelativeLayout.visibility = View.GONE
                        }
                        return@OnTouchListener true
                    }
                }
                // Other actions, such as ACTION_MOVE, are not consumed.
                return@OnTouchListener false
            })
        }
    }

    /**
     * Length is counted with every URL at the t.co length. With no argument, it counts the
     * composer's current text.
     */
    fun countCharacters(body: CharSequence? = null): Int {
        val text = body ?: newTweetEditText.text
        return TextUtil.countCharacters(text.toString(), TwitterUtils.tcoUrlLength)
    }

    /**
     * A new array is built on each access, and its order fixes the picture slots 0 to 3.
     */
    val pictureViews: Array<ImageView>
        get() = arrayOf(newTweetPicture0ImageView, newTweetPicture1ImageView, newTweetPicture2ImageView, newTweetPicture3ImageView)

    /**
     * Built from the preview tags in slot order, skipping untagged slots. Each tag must be a
     * String, because the cast throws otherwise.
     */
    val attachedPictureUris: List<Uri>
        get() {
            val pictureUris = ArrayList<Uri>()
            for (view in pictureViews) {
                val uriString = view.tag ?: continue
                pictureUris.add(Uri.parse(uriString as String))
            }
            return pictureUris
        }

    fun hasAttachedPictures(): Boolean {
        return !attachedPictureUris.isEmpty()
    }

    fun onSendClicked() {
        // Nothing is sent with no counted characters and no pictures. Text over longTextMaxLength
        // is also dropped with no message.
        if (countCharacters() <= 0 && !hasAttachedPictures()) {
            return
        }

        if (TwitterUtils.longTextMaxLength < countCharacters()) {
            return
        }

        val baseActivity = host as? BaseActivity ?: return
        val context = context ?: return

        // With the confirmation setting off, the message is sent at once through hideKeyboard.
        // With it on, it is sent only from the snackbar's Yes action.
        if (!SettingValue.isCurrentOn(context, SettingHelper.ToggleSetting.confirmation_message.name)) {
            hideKeyboard()
            return
        }

        val snackbar = baseActivity.showIndefiniteFormattedSnackbar(R.string.send_a_message_q)
        snackbar.setAction(MyApplication.formatString(this.context ?: return, R.string.yes)) {
            hideKeyboard()
        }.show()
    }

    /**
     * Hides the keyboard and then starts the send, so every send path passes through here.
     */
    fun hideKeyboard() {
        val activity = activity ?: return
        KeyboardUtil.hideCurrentKeyboard(activity)

        sendDirectMessage()
    }

    /**
     * True means the send is deferred until the uploads finish. False means there are no pictures
     * and the caller goes on to send text only.
     */
    fun uploadAttachedPictures(): Boolean {
        uploadedMediaIds.clear()
        val attachedPictureUris = attachedPictureUris
        if (attachedPictureUris.isEmpty()) {
            return false
        }
        // Uploads run one after another, starting at index 0. onPictureUploaded advances the
        // chain.
        uploadPicture(attachedPictureUris, 0)
        return true
    }

    /**
     * A null result stops the chain without sending. Otherwise the next index equals the number of
     * ids collected: with three pictures, two ids lead to uploading index 2, and three ids lead to
     * the send.
     */
    fun onPictureUploaded(newTweetPictureUris: List<Uri>, result: Result<Media>?) {
        if (result != null) {
            uploadedMediaIds.add(result.data.mediaId)
            if (newTweetPictureUris.size <= uploadedMediaIds.size) {
                // force skips uploadAttachedPictures, which would otherwise clear the collected
                // ids and start uploading again.
                sendDirectMessage(force = true)
            } else {
                uploadPicture(newTweetPictureUris, uploadedMediaIds.size)
            }
        }
    }

    /**
     * Both upload and send failures end here. The chain stops with no retry, and any ids already
     * collected stay until the next send clears them.
     */
    fun showUploadError(error: TwitterException?) {
        AppUtil.handleError(error, null, host)
    }

    fun uploadPicture(newTweetPictureUris: List<Uri>, index: Int) {
        (host as? BaseActivity)?.showFormattedSnackbar(R.string.sending_images, uploadedMediaIds.size + 1, newTweetPictureUris.size)

        // index must be below the list size, which the size check in onPictureUploaded keeps.
        val uri = newTweetPictureUris[index]
        val mediaService = TwitterServiceProvider.mediaService()
        val context = context ?: return
        // The picture is read and Base64-encoded, and the request body uses the MIME type found
        // for the URI. The upload passes null for the other media parameters.
        val encoded = ImageUtil.encodeToBase64(context, uri)
        val source = RequestBody.create(MediaType.parse(ImageUtil.getMimeType(context, uri)), encoded)
        val description = RequestBody.create(null, "dm_image")
        mediaService.upload(null, source, null, description).enqueue(object : Callback<Media>() {
            override fun success(result: Result<Media>?) {
                onPictureUploaded(newTweetPictureUris, result)
            }

            override fun failure(exception: TwitterException?) {
                showUploadError(exception)
            }
        })
    }

    /**
     * Returns false and does nothing when the fragment has no activity.
     */
    fun hideEditTextKeyboard(): Boolean {
        val activity = activity ?: return false
        KeyboardUtil.hideKeyboard(activity, newTweetEditText)
        return true
    }

    /**
     * Returns null when no upload finished, otherwise a comma-joined list. For example, ids 11 and
     * 22 give "11,22".
     */
    fun joinMediaIds(): String? {
        if (uploadedMediaIds.size <= 0) {
            return null
        }
        return uploadedMediaIds.joinToString(",")
    }

    fun updatePinIcon() {
        newTweetPinImageView.setImageResource(if (pinned) R.mipmap.pin_2_filled_100 else R.mipmap.pin_2_100)
    }

    /**
     * Keeps the pin icon and the menu visibility in step with pinned.
     */
    fun setPinnedState(value: Boolean) {
        pinned = value
        updatePinIcon()
        val visibility = if (pinned) View.VISIBLE else View.GONE
        newTweetMenuRelativeLayout.visibility = visibility
    }

    /**
     * Clearing the tags also removes the pictures from attachedPictureUris.
     */
    fun clearPictures() {
        for (view in pictureViews) {
            view.tag = null
            view.setImageDrawable(null)
        }
    }

    fun clearEditText() {
        // The cast selects the setText(CharSequence) overload.
        newTweetEditText.setText(null as CharSequence?)
    }

    /**
     * Returns the composer to empty after a successful send: keyboard hidden, ids dropped, menu
     * closed, pictures and text cleared.
     */
    fun resetComposer() {
        hideEditTextKeyboard()
        uploadedMediaIds.clear()
        setPinnedState(false)
        clearPictures()
        clearEditText()
    }

    /**
     * A first, non-forced call starts the uploads and returns. The upload chain then calls back
     * here with force set.
     */
    fun sendDirectMessage(force: Boolean = false) {
        if (!force) {
            if (uploadAttachedPictures()) return
        }

        (host as? BaseActivity)?.showFormattedSnackbar(R.string.submitting_a_message)
        val directMessagesService = TwitterServiceProvider.directMessagesService()

        // The text is read at send time, after any uploads, so edits made during an upload are
        // what get sent.
        val text = newTweetEditText.text.toString()
        val mediaIds = joinMediaIds()
        Logger.logDebug("Sent media ids: $mediaIds")

        // An attachment is built only when ids exist, and the joined string is parsed as a single
        // Long. For example, "11" gives AttachmentMedia(11).
        val attachment = if (mediaIds != null) {
            val mediaId = java.lang.Long.parseLong(mediaIds)
            val media = AttachmentMedia(mediaId)
            Attachment(media = media)
        } else {
            null
        }

        "\n\t\t\t\t{\"event\": {\"type\": \"message_create\", \"message_create\": {\"target\": {\"recipient_id\": \"${twitterMessageManager.tweetId}\"}, \"message_data\": {\"text\": \"$text\"}}}}\n\t\t\t\t".trimIndent()
        // The recipient is the column's tweetId, the same id that updateHeader looks up as the
        // other user of a limited column.
        val target = MessageTarget(twitterMessageManager.tweetId)
        val messageData = MessageData(text, attachment)
        val messageCreate = MessageCreate(target, messageData)
        val event = MessageEvent("message_create", messageCreate)
        val request = NewEventRequest(event)
        // On success, the composer is reset, new items are fetched with the swipe state and a
        // confirmation snackbar is shown.
        directMessagesService.new_(request).enqueue(object : Callback<Any>() {
            override fun success(result: Result<Any>?) {
                resetComposer()
                twitterMessageManager.getNewColumnItems(AppConstants.SwipeState.swipe.code, false)
                (host as? BaseActivity)?.showFormattedSnackbar(R.string.a_message_submitted_successfully)
            }

            override fun failure(exception: TwitterException?) {
                showUploadError(exception)
            }
        })
    }

    fun setupListeners() {
        // When scrolling comes to rest, the position is saved and hashtags are collected again.
        // While scrolling, the header shows the first visible index whenever it differs from
        // selectedPosition.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(listView: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    saveCurrentScrollPosition()

                    // Request updating hash tags
                    collectHashTags()
                }
            }

            override fun onScroll(listView: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (selectedPosition != firstVisibleItem) {
                    header_scroll_position_text_view.text = firstVisibleItem.toString()
                }
            }
        })

        // A header tap jumps between the ends of the list. At the exact top (first item, top
        // offset 0) it goes to the last item, and otherwise it goes to the first. For example, 20
        // rows at the top go to position 19.
        headerInclude.headerRelativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty list, or one with no laid-out child yet, ignores the tap.
                if (listView.count == 0) {
                    return
                }

                if (listView.getChildAt(0) == null) {
                    return
                }

                if (listView.firstVisiblePosition == 0) {
                    val firstChild = listView.getChildAt(0)
                    if (firstChild.top == 0) {
                        // Move to the footer
                        this@MessageFragment.setPositionSavePosition(listView.count - 1)
                        return
                    }
                }
                // Move to the header
                this@MessageFragment.setPositionSavePosition(0)
            }
        })

        val refreshLayout = swipeRefreshLayout
        refreshLayout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow)
        // Pull-to-refresh logs an analytics event for the column and fetches new items.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val activity = activity ?: return
                AnalyticsHelper.logEventWithLabel(activity, AnalyticsHelper.AnalyticsEvent.click_listitem_refresh_tweets, twitterMessageManager.columnId)
                twitterMessageManager.getNewColumnItems(AppConstants.SwipeState.swipe.code, true)
            }
        })
    }

    /**
     * INVISIBLE keeps the icon's layout space when sync is off.
     */
    fun updateSyncIcon() {
        val columnData = twitterMessageManager.columnData ?: return
        sync_image_view.visibility = if (columnData.is_sync_enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Toggles periodic sync. Turning it off shows a short snackbar. Turning it on shows a
     * persistent snackbar with the interval returned by setSync, and its OK action only dismisses
     * it.
     */
    override fun onPositionReset() {
        val columnData = twitterMessageManager.columnData ?: return

        if (twitterMessageManager.isSyncEnabled) {
            twitterMessageManager.setSync(false)

            AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsHelper.AnalyticsEvent.click_notify_off, columnData.column_key)

            val context = context ?: return
            val message = MyApplication.formatString(context, R.string.regular_notification_turned_off, headerTitleTextView.text)
            (host as? BaseActivity)?.showSnackbar(message)
        } else {
            val interval = twitterMessageManager.setSync(true, true)

            AnalyticsHelper.logEventWithLabel(activity ?: return, AnalyticsHelper.AnalyticsEvent.click_notify_on, columnData.column_key)

            (host as? BaseActivity)?.showIndefiniteFormattedSnackbar(R.string.regular_notification_turned_on, headerTitleTextView.text, interval)?.let {
                it.setAction(MyApplication.formatString(context ?: return, R.string.ok), View.OnClickListener { })?.show()
            }
        }

        updateSyncIcon()
    }

    /**
     * Scrolls to the position with a top offset of y and then stores both values.
     */
    override fun setPositionSavePosition(position: Int, y: Int) {
        listView.setSelectionFromTop(position, y)
        Logger.logDebug("position: $position, y: $y")
        saveScrollPosition(position, y)
    }

    /**
     * A restore fetches new items, with the third flag set, instead of scrolling locally.
     */
    override fun onPositionRestore() {
        twitterMessageManager.getNewColumnItems(AppConstants.SwipeState.swipe.code, true, true)
    }

    override fun onShowcaseStart() {
        // The showcase points at the header's right-hand button.
        val target = com.github.amlcurran.showcaseview.targets.ViewTarget(headerRightImageView)
        ShowcaseManager.addTarget(target, R.string.screen_settings, R.string.screen_settings_text)
    }

    override fun finishRefreshing(position: Int) {
        // Clears the progress flag of the message at the position
        if (0 <= position) {
            // Realm objects may only be changed inside a write transaction, and the adapter is
            // notified after the commit.
            RealmManager.getRealm().executeTransaction {
                val message = twitterMessageManager.adapter?.getMessage(position)
                if (message?.is_progress ?: false) {
                    message!!.is_progress = false
                }
            }
            twitterMessageManager.adapter?.notifyDataSetChanged()
        }

        // This may run after the view is destroyed, so the root view is checked before
        // swipeRefreshLayout is touched.
        if (!ViewChecks.checkFragmentRootView(this, TAG, "finishRefreshing")) return

        // Unset the refreshing indicator
        val refreshLayout = swipeRefreshLayout
        if (refreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * The spinner is shown before the fetch, and the fetch asks the column to notify about new
     * messages.
     */
    override fun showLoading() {
        if (!ViewChecks.checkFragmentRootView(this, TAG, "refresh")) return

        val refreshLayout = swipeRefreshLayout
        refreshLayout.isRefreshing = true
        twitterMessageManager.getNewColumnItems(notifyNewMessages = true)
    }

    /**
     * An empty list never overwrites the stored position. The update is written asynchronously
     * through ColumnData.
     */
    fun saveScrollPosition(position: Int, y: Int) {
        if (listView.count <= 0) {
            return
        }
        ColumnData.updatePositionAsync(twitterMessageManager.columnDataKey, position, y, host)
    }

    /**
     * Saves the first visible item and its top offset, which is negative when that row is partly
     * scrolled off.
     */
    fun saveCurrentScrollPosition() {
        if (listView.getChildAt(0) == null) {
            return
        }
        val itemPosition = listView.firstVisiblePosition
        val v = listView.getChildAt(0)
        val top = v.top

        saveScrollPosition(itemPosition, top)
    }

    /**
     * A tapped media ImageView logs an event chosen from its media-type tag, with photo as the
     * default for other or missing tags, then opens the media and stops.
     */
    override fun onListItemClick(l: ListView?, v: View?, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        Logger.logDebug("StatusListFragment messageId: $id")

        val cursorAdapter = twitterMessageManager.adapter ?: return

        val rowType = cursorAdapter.getRowType(position)

        if (v is ImageView) {
            val mediaType = v.getTag(R.id.tag_media_type) as? String ?: TextUtil.empty
            val actionType: AnalyticsHelper.AnalyticsEvent
            if (mediaType == MediaLauncher.MediaType.video.name) {
                actionType = AnalyticsHelper.AnalyticsEvent.click_tweet_video
            } else if (mediaType == MediaLauncher.MediaType.animated_gif.name) {
                actionType = AnalyticsHelper.AnalyticsEvent.click_tweet_animated_gif
            } else {
                actionType = AnalyticsHelper.AnalyticsEvent.click_tweet_photo
            }
            AnalyticsHelper.logEventWithLabel(activity ?: return, actionType, twitterMessageManager.columnId)
            AppUtil.attachView(activity ?: return, v)
            return
        }

        // Columns with a positive arg_id never navigate on a row tap. Missing arguments give -1,
        // so navigation goes ahead.
        if (0L < (arguments?.getLong(AppConstants.ArgKey.arg_id.name) ?: -1L)) {
            return
        }

        when (rowType) {
            // A message row opens the conversation with the message's friend_user_id, but only
            // when MainActivity's current fragment is a NewTweetFragment. message!! throws if the
            // row has no message.
            DirectMessageAdapter.RowType.DirectMessageRowView -> {
                val host = host
                ((host as? MainActivity)?.currentFragment() as? NewTweetFragment)?.openMessages(twitterMessageManager.userId, cursorAdapter.getMessage(position).message!!.friend_user_id)
            }
            else -> {
            }
        }
    }

    /**
     * Refresh the list without fetching contents from the backend.
     */
    fun refreshList() {
        // The offset defaults to 0 when no child is laid out, so the restore then aligns the item
        // to the top.
        var lastTop = 0
        if (listView.getChildAt(0) != null) {
            val v = listView.getChildAt(0)
            lastTop = v.top
        }

        val itemPosition = listView.firstVisiblePosition

        val cursorAdapter = listView.adapter as? BaseAdapter

        // Notifies the adapter, then restores and saves the previous position and offset.
        cursorAdapter?.notifyDataSetChanged()
        // Restores the same first item and offset after the data change and stores them.
        setPositionSavePosition(itemPosition, lastTop)

        header_item_count_text_view.text = listView.count.toString()
    }

    /**
     * Called by the column when data is ready. It stops refreshing, installs a fresh adapter and
     * restores the stored position and offset.
     */
    override fun showData(lastPosition: Long?, position: Int, force: Boolean, duration: Int, argId: Long?, aboutToChange: Boolean) {
        finishRefreshing()

        if (!ViewChecks.checkFragmentRootView(this, TAG, "showData")) return

        val columnData = twitterMessageManager.columnData ?: return

        // Show data in the ListView
        setListAdapter(twitterMessageManager.createAdapter())

        // Update the count
        header_item_count_text_view.text = listView.count.toString()

        // Restore scroll position after showing data
        listView.setSelectionFromTop(columnData.position, columnData.y)

        // The showcase runs only while the stored tutorial time equals TextUtil.empty; saving
        // the current time right after keeps it to once.
        if (TextUtil.empty == AppSetting.getSettingValue(AppSetting.SettingKey.last_tutorial_at)) {
            (activity as? ShowcaseStartListener)?.onShowcaseStart()
            val now = TimeUtils.now()
            AppSetting.writeSettingValue(AppSetting.SettingKey.last_tutorial_at, now.toString())
        }

        // Posted so that hashtags are collected after the new adapter has been laid out.
        Handler().post {
            collectHashTags()
        }
    }
}
