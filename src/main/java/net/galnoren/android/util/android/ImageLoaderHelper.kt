/*
 * Wraps the Universal Image Loader singleton: it builds display options and a loader
 * configuration, initializes the singleton, and forwards display, cancel and download requests.
 * initImageLoader has to run before the other calls, because they all go through
 * ImageLoader.getInstance() and the download task reads its disk cache. Request headers travel as
 * the options' extraForDownloader value. TwitterHeaderDownloader receives that value both when the
 * loader fetches images and when ImageDownloadTask opens a stream itself.
 */
package net.galnoren.android.util.android

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

import java.util.HashMap

/**
 * Android Universal Image Loaderのラッパーッ!
 */
object ImageLoaderHelper {


    private const val timeout = 20L

    /**
     * 表示オプションの設定ッ!
     */
    fun buildDisplayOptions(
        considerExifParams: Boolean = false,
        headers: HashMap<String, String>? = null
    ): DisplayImageOptions {
        // Images are cached in memory and on disk at full size (ImageScaleType.NONE), at 4 bytes
        // per pixel under ARGB_8888. A null headers map is passed through as is.
        val builder = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .extraForDownloader(headers)
            .apply {
                // EXIF orientation is honoured only when asked for; otherwise the builder's
                // default is kept.
                if (considerExifParams) {
                    considerExifParams(true)
                }
            }
        return builder.build()
    }

    /**
     * ImageLoaderの設定を生成する
     */
    fun buildLoaderConfig(context: Context, defaultDisplayImageOptions: DisplayImageOptions): ImageLoaderConfiguration =
        ImageLoaderConfiguration.Builder(context).apply {
            defaultDisplayImageOptions(defaultDisplayImageOptions)
            // The disk cache holds at most 300 files and 100 MiB (104,857,600 bytes).
            diskCacheFileCount(300)
            diskCacheSize(100 * 1024 * 1024)
            // Registering TwitterHeaderDownloader here routes every loader fetch through it,
            // together with the options' headers.
            imageDownloader(TwitterHeaderDownloader(context))
        }.build()

    /**
     * ImageLoaderの設定を初期化する
     */
    fun initImageLoader(context: Context, headers: HashMap<String, String>? = null) {
        val defaultOptions = buildDisplayOptions(headers = headers)
        val config = buildLoaderConfig(context, defaultOptions)
        // Options are built first, then the config from them, and only then is the config handed
        // to ImageLoader.getInstance().
        ImageLoader.getInstance().init(config)
    }

    /**
     * 渡されたImageViewのsrcに画像を設定する
     *
     */
    fun displayImage(
        url: String?,
        imageView: ImageView,
        options: DisplayImageOptions? = null,
        listener: com.nostra13.universalimageloader.core.listener.ImageLoadingListener? = null
    ) =
        ImageLoader.getInstance().displayImage(url, imageView, options, listener)

    /**
     * ImageViewに関連付けられたロード処理をキャンセル
     */
    fun cancelDisplayTask(imageView: ImageView) =
            ImageLoader.getInstance().cancelDisplayTask(imageView)

    /**
     * 画像をダウンロードする
     */
    fun downloadImage(
        activity: Activity,
        url: String?,
        outputDirectory: String,
        options: DisplayImageOptions?,
        listener: DownloadListener
    ) {
        // A null URL returns without starting a thread, so the listener gets no callback at all.
        // Each non-null call starts its own thread.
        url ?: return
        Thread(ImageDownloadTask(activity, url, listener, options, outputDirectory)).start()
    }

    /**
     * ダウンロードの進捗を取得するためのインターフェース
     */
    interface DownloadListener {
        /**
         * Called on the UI thread by ImageDownloadTask before the stream is opened.
         */
        fun onDownloadStart(url: String)
        fun onDownloadComplete(url: String, fileName: String)
        /**
         * fileName is the name chosen before the extension check, and reason is an exception
         * message or an empty string.
         */
        fun onDownloadFailed(url: String, fileName: String, reason: String)
    }

}
