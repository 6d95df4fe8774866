package net.galnoren.android.util.android

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.e.a.b.c
import com.e.a.b.d
import com.e.a.b.e

import java.util.HashMap

/**
 * Android Universal Image Loaderのラッパーッ!
 */
object ImageLoaderHelper {


    /**
     * timeout is not read anywhere in this object.
     */
    private const val timeout = 20L

    /**
     * 表示オプションの設定ッ!
     */
    fun buildDisplayOptions(
        considerExifParams: Boolean = false,
        headers: HashMap<String, String>? = null
    ): c {
        val builder = c.a()
            .a(true)
            .b(true)
            .a(com.e.a.b.a.d.NONE)
            .a(Bitmap.Config.ARGB_8888)
            .a(headers)
            .apply {
                if (considerExifParams) {
                    c(true)
                }
            }
        return builder.a()
    }

    /**
     * ImageLoaderの設定を生成する
     */
    fun buildLoaderConfig(context: Context, defaultDisplayImageOptions: c): e =
        e.a(context).apply {
            a(defaultDisplayImageOptions)
            b(300)
            // 100 * 1024 * 1024 = 104857600.
            a(100 * 1024 * 1024)
            a(ImageDownloader(context))
        }.a()

    /**
     * ImageLoaderの設定を初期化する
     */
    fun initImageLoader(context: Context, headers: HashMap<String, String>? = null) {
        // The headers are only applied through the default display options built here.
        val defaultOptions = buildDisplayOptions(headers = headers)
        val config = buildLoaderConfig(context, defaultOptions)
        // Options are built first, then the config from them, and only then is the config handed
        // to d.a().
        d.a().a(config)
    }

    /**
     * 渡されたImageViewのsrcに画像を設定する
     *
     */
    fun displayImage(
        url: String?,
        imageView: ImageView,
        options: c? = null,
        listener: com.e.a.b.f.a? = null
    ) =
        d.a().a(url, imageView, options, listener)

    /**
     * ImageViewに関連付けられたロード処理をキャンセル
     */
    fun cancelDisplayTask(imageView: ImageView) =
            d.a().a(imageView)

    /**
     * 画像をダウンロードする
     */
    fun downloadImage(
        activity: Activity,
        url: String?,
        outputDirectory: String,
        options: c?,
        listener: DownloadListener
    ) {
        // A null url returns before any thread starts, so the listener gets no callback at all.
        url ?: return
        // One new plain Thread per call, so the copy and file I/O stay off the calling thread.
        Thread(ImageDownloadTask(activity, url, listener, options, outputDirectory)).start()
    }

    /**
     * ダウンロードの進捗を取得するためのインターフェース
     */
    interface DownloadListener {
        fun onDownloadStart(url: String)
        fun onDownloadComplete(url: String, fileName: String)
        fun onDownloadFailed(url: String, fileName: String, reason: String)
    }

}
