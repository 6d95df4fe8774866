/*
 * Application subclass that, when the process starts, sets up crash reporting, leak detection,
 * Twitter, Realm and the image loader, plus torch tracking on API 23 and later. It then holds
 * values derived from settings. Image sizes, the media service list and the dialect converter are
 * cached in fields, loaded lazily by their getters and recomputed together by reloadSettings; the
 * view scales are read fresh on every access. The companion helpers reach the instance through
 * applicationContext, so they work from any Context whose application is this class. Torch
 * blinking works only after initCamera has registered a callback that records a camera id.
 */
package net.galnoren.android.txiicha.util

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Handler
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.txiicha.setting.option.DialectOption
import net.galnoren.android.txiicha.setting.option.FontScaleOption
import net.galnoren.android.txiicha.setting.option.ImageSizeOption
import net.galnoren.android.util.ResourceString
import net.galnoren.android.util.android.AppUtils
import net.galnoren.android.util.android.ImageLoaderHelper
import net.galnoren.android.util.android.Logger
import net.galnoren.android.util.android.view.ViewSizer
import net.galnoren.android.util.twitter.MediaService
import net.galnoren.android.util.twitter.TwitterUtils.ImageSize

class MyApplication : Application() {

    /**
     * Created on the first call to getFirebaseAnalytics.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Set in onCreate by LeakCanary.install; it stays null in the analyzer process, where onCreate
     * returns before installing.
     */
    private var appComponent: com.squareup.leakcanary.RefWatcher? = null

    /**
     * Created only while PurchaseStateHelper.isCheckRequired is true; see getNotificationHelper.
     */
    private var notificationHelper: PlusBillingManager? = null

    private var imageViewerSize: ImageSize? = null

    private var thumbnailImageSize: ImageSize? = null

    /**
     * populateMediaServices replaces this list rather than editing it, so a list handed out
     * earlier keeps its old contents.
     */
    private var mediaServices: ArrayList<MediaService>? = null

    private var dialectConverter: ResourceString? = null

    private var cameraManager: CameraManager? = null

    /**
     * Last camera id reported by the torch callback. It stays null until the callback fires, and
     * while it is null blinkTorch does nothing.
     */
    private var cameraId: String? = null

    /**
     * Last torch state reported by the torch callback.
     */
    private var torchOn: Boolean = false

    // Flashes the torch on and off twice
    private class TorchBlinker internal constructor(private val manager: CameraManager, private val cameraId: String) : Runnable {

        override fun run() {
            // Runs on its own thread, so the three 100 ms sleeps (about 300 ms in total) don't
            // block the caller; a full run ends with the torch off. Either caught exception stops
            // the sequence at the failing step and is only logged.
            try {
                manager.setTorchMode(cameraId, true)
                Thread.sleep( MILLIS.toLong())
                manager.setTorchMode(cameraId, false)
                Thread.sleep( MILLIS.toLong())
                manager.setTorchMode(cameraId, true)
                Thread.sleep( MILLIS.toLong())
                manager.setTorchMode(cameraId, false)
            } catch (e: CameraAccessException) {
                Logger.logWarning("Torch unavailable: " + e.message)
            } catch (e: IllegalArgumentException) {
                Logger.logWarning("Torch unavailable: " + e.message)
            }
        }

        companion object {
            /**
             * Milliseconds that each on or off state is held.
             */
            private val MILLIS = 100
        }
    }

    override fun onCreate() {
        super.onCreate()

        //Crashlytics
        val instanceId = FirebaseInstanceId.getInstance()
        // Runs before the analyzer check below, so the identifier is set in every process of the
        // app.
        Crashlytics.setUserIdentifier(instanceId.id)

        // LeakCanary's heap analysis runs in a separate process; returning here skips Twitter,
        // Realm, image loader and camera setup in that process.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            return
        }

        appComponent = com.squareup.leakcanary.LeakCanary.install(this)

        initTwitter()

        //Realm
        val realm = RealmManager
        realm.initRealm(applicationContext)

        //Image
        ImageLoaderHelper.initImageLoader(this)

        // registerTorchCallback and setTorchMode need API 23, hence this version guard and the
        // same guard in blinkForAlerts.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            initCamera()
        }

    }

    fun initTwitter() {
        // The consumer key and secret come from PurchaseStateHelper; Twitter.initialize has to run
        // before the Twitter SDK is used, which is why onCreate calls this early.
        val conect = PurchaseStateHelper.getCredentials(applicationContext)
        val authConfig = TwitterAuthConfig(conect.consumerKey, conect.consumerSecret)
        val config = TwitterConfig.Builder(this)
                .logger(DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build()
        Twitter.initialize(config)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun initCamera() {

        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        if (cameraManager != null) {
            // Handler() binds to the Looper of the calling thread, which is the main thread when
            // this is called from onCreate, so the callback and its field writes run there. Each
            // report overwrites cameraId, so with several cameras the field holds whichever one
            // reported last.
            cameraManager!!.registerTorchCallback( object : CameraManager.TorchCallback() {
                override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                    setCameraId(cameraId)
                    setTorchOn(enabled)
                }
            }, Handler())
        }
    }

    fun setCameraId(cameraId: String) {
        this.cameraId = cameraId
    }

    fun setTorchOn(torchOn: Boolean) {
        this.torchOn = torchOn
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }


    /**
     * Synchronized so that two threads cannot both see null and each assign an instance.
     */
    @Synchronized
    fun getFirebaseAnalytics(): FirebaseAnalytics {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        }
        return firebaseAnalytics!!
    }

    /**
     * Builds a new ViewSizer on every call from the current FontScaleOption for the key, so the
     * scale properties below always reflect the latest setting without reloadSettings.
     */
    fun getViewScale(key: String): ViewSizer {
        val scaleSetting = FontScaleOption.fromPreference(this, key)
        return ViewSizer(this, scaleSetting)
    }

    val textScale: ViewSizer
        get() = this.getViewScale(ValueSetting.scale_text.name)

    val tweetTextAreaScale: ViewSizer
        get() = this.getViewScale(ValueSetting.scale_tweet_text_area.name)

    val titleBarScale: ViewSizer
        get() = this.getViewScale(ValueSetting.scale_title_bar.name)

    val frameButtonsScale: ViewSizer
        get() = this.getViewScale(ValueSetting.scale_frame_buttons.name)

    val thumbnailHeightScale: ViewSizer
        get() = this.getViewScale(ValueSetting.scale_thumbnail_images_height.name)

    val lineSpacingScale: ViewSizer
        get() = this.getViewScale(ValueSetting.scale_line_spacing.name)

    /**
     * Six services are always included. The two Instagram entries are appended only when the
     * media_instagram toggle is on, which gives eight.
     */
    fun populateMediaServices() {
        mediaServices = ArrayList()
        mediaServices?.add(MediaService.TwitterSticker)
        mediaServices?.add(MediaService.Vine)
        mediaServices?.add(MediaService.YouTube)
        mediaServices?.add(MediaService.Youtu_Be)
        mediaServices?.add(MediaService.Twipple)
        mediaServices?.add(MediaService.Nicovideo)
        val thumbnailPolicy = SettingValue.isCurrentOn(this, ToggleSetting.media_instagram.name)
        if (thumbnailPolicy) {
            mediaServices?.add(MediaService.Instagram)
            mediaServices?.add(MediaService.instagr_am)
            Logger.logWarning("Instagram Media Services added.")
        }

    }

    /**
     * Reads the settings that are cached here again, after they may have changed.
     */
    fun reloadSettings() {
        // Each step overwrites its cache unconditionally, unlike the lazy getters, which load only
        // when their field is null.
        loadThumbnailImageSize()
        loadImageViewerSize()
        populateMediaServices()
        loadDialectConverter()
    }

    fun refreshMediaServices() {
        populateMediaServices()
    }

    fun initNotificationHelper() {
        // When no check is required this returns without touching notificationHelper.
        if (!PurchaseStateHelper.isCheckRequired(this)) {
            return
        }

        this.notificationHelper = PlusBillingManager(this)
        this.refreshMediaServices()
    }

    fun getNotificationHelper(): PlusBillingManager? {
        // Returns null whenever no check is required, even if a manager was created earlier.
        if (!PurchaseStateHelper.isCheckRequired(this)) {
            return null
        }

        if (this.notificationHelper == null) {
            this.initNotificationHelper()
        }

        return this.notificationHelper!!
    }

    fun loadThumbnailImageSize() {
        this.thumbnailImageSize = ImageSizeOption.fromPreference(this, net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting.image_size_thumbnails.name)
    }

    fun getThumbnailImageSize(): ImageSize {
        // Lazy getter: it loads on the first call and then returns the cached size until
        // reloadSettings or loadThumbnailImageSize replaces it; getImageViewerSize and
        // getMediaServices work the same way.
        if (this.thumbnailImageSize == null) {
            this.loadThumbnailImageSize()
        }

        return this.thumbnailImageSize!!
    }

    fun loadImageViewerSize() {
        this.imageViewerSize = ImageSizeOption.fromPreference(this, net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting.image_size_image_viewer.name)
    }

    fun getImageViewerSize(): ImageSize {
        if (this.imageViewerSize == null) {
            this.loadImageViewerSize()
        }

        return this.imageViewerSize!!
    }

    fun getMediaServices(): ArrayList<MediaService> {

        if (mediaServices == null) {
            this.populateMediaServices()
        }

        return mediaServices!!
    }

    fun loadDialectConverter() {
        // DialectOption chooses the file path from the japanese_dialect setting. The loaded
        // ResourceString then serves every formatString call until it is reloaded.
        val DEFAULT_DIALECT = DialectOption.getDialectFilePath(this, net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting.japanese_dialect.name)
        this.dialectConverter = ResourceString.load(this, DEFAULT_DIALECT)
    }

    fun getDialectConverter(): ResourceString {
        if (this.dialectConverter == null) {
            this.loadDialectConverter()
        }

        return this.dialectConverter!!
    }

    companion object {

        fun getInstance(context: Context): MyApplication {
            // Casts applicationContext, so this throws ClassCastException if the process's
            // Application is not this class.
            return context.applicationContext as MyApplication
        }

        fun formatString(context: Context, resId: Int, vararg formatArgs: Any?): String {
            // All three overloads go through the dialect converter, so the text follows the
            // japanese_dialect setting; the first call loads the converter if needed.
            return getInstance(context).getDialectConverter().getStringById(context, resId, *formatArgs)
        }

        fun formatString(context: Context, name: String, vararg formatArgs: Any?): String {
            return getInstance(context).getDialectConverter().getStringByName(context, name, *formatArgs)
        }

        fun formatString(context: Context, resId: Int, quantity: Int, vararg formatArgs: Any?): String {
            // Plural variant: quantity and formatArgs are passed on to getPluralById.
            return getInstance(context).getDialectConverter().getPluralById(context, resId, quantity, *formatArgs)
        }


        fun getAppComponent(context: Context): com.squareup.leakcanary.RefWatcher? {
            // Null in the LeakCanary analyzer process, where install never runs.
            return (context.applicationContext as MyApplication).appComponent
        }

        fun blinkForAlerts(context: Context) {
            // Does nothing below API 23 or when the led_flash_for_alerts toggle is off.
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
                val application = getInstance(context)
                if (SettingValue.isCurrentOn(context, ToggleSetting.led_flash_for_alerts.name)) {
                    application.blinkTorch()
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    fun blinkTorch() {
        //カメラフラッシュ・ライトの利用が選択されている場合に実行

        val mApplication = MyApplication.getInstance(applicationContext)
        val manager = mApplication.cameraManager
        val cameraId = mApplication.cameraId

        // Either value is null before initCamera runs, or before the torch callback has reported a
        // camera; in that case nothing blinks.
        if (manager == null || cameraId == null) {
            return
        }

        // Starts a new thread on each call, so two calls close together run their on/off sequences
        // concurrently on the same camera.
        Thread(TorchBlinker(manager, cameraId)).start()
    }
}
