/*
 * Saves one image URL to a folder under external storage and reports progress to a
 * DownloadListener on the UI thread. run is meant to execute off the main thread, since
 * ImageLoaderHelper.downloadImage starts it on a new Thread, while each listener call is posted
 * through activity.runOnUiThread. It picks a file name, opens a stream from the ImageLoader disk
 * cache or the network, and copies it to the output file. It then lets ImageType.Detector settle
 * the extension and hands the file to the media scanner. onDownloadStart is posted before the
 * stream is opened, followed by one of onDownloadComplete or onDownloadFailed.
 */
package net.galnoren.android.util.android

import net.galnoren.android.util.android.crash.CrashReporter
import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Environment

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import net.galnoren.android.txiicha.setting.SettingHelper
import net.galnoren.android.txiicha.setting.option.FileNameFormat
import net.galnoren.android.util.TimeUtils
import net.galnoren.android.util.ImageType

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 画像ダウンロード用タスク
 */
class ImageDownloadTask(
    private val activity: Activity,
    private val url: String,
    private val listener: ImageLoaderHelper.DownloadListener,
    private val options: DisplayImageOptions?,
    private val outputDirectory: String
) : Runnable {

    override fun run() {
        val fileName = if (FileNameFormat.date_time == FileNameFormat.fromPreference(activity, SettingHelper.ValueSetting.image_output_filename.name)) {
            TimeUtils.getDateTimeString()
        } else {
            url
                .replace("https?://".toRegex(), "") // プロトコルは省いて
                .replace("[/;\\*\"<>\\|\\\\]".toRegex(), "_") // 一般的なNG文字をリプレイス
                .replace("[:?&].*".toRegex(), "") // パラメータっぽいのを削除
        }

        val loader = ImageLoader.getInstance()

        // キャッシュ済みのファイルを検索
        val cachedImage: File? = loader.diskCache
            .get(url)

        activity.runOnUiThread {
            listener.onDownloadStart(url)
        }

        // ストリームを作成
        val inputStream: InputStream? = try {
            if (cachedImage != null && cachedImage.exists()) {
                // A cached copy is read from disk when it exists. Otherwise TwitterHeaderDownloader opens
                // the URL.
                FileInputStream(cachedImage)
            } else {
                TwitterHeaderDownloader(activity).getStream(url, options?.extraForDownloader)
            }
        } catch (e: Exception) {
            // Any failure opening the stream, cached or remote, becomes null, so it is reported
            // below as "No input stream." instead of escaping the thread.
            null
        }

        if (inputStream == null) {
            activity.runOnUiThread {
                listener.onDownloadFailed(url, fileName, "No input stream.")
            }
            return
        }

        try {
            // 保存先のディレクトリ
            val sdcard: File = Environment.getExternalStorageDirectory()
            val strDirectoryPath = sdcard.absolutePath + "/" + outputDirectory
            val directory = File(strDirectoryPath)
            if (!directory.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made,
                // FileOutputStream throws and the catch below reports the failure.
                directory.mkdirs()
            }

            // 保存するファイル
            val outputFile = File(strDirectoryPath, fileName)

            // 保存処理開始
            with(FileOutputStream(outputFile)) {
                try {
                    com.nostra13.universalimageloader.utils.IoUtils.copyStream(inputStream, this, null)
                } finally {
                    close()
                }
            }

            // Media に登録
            var registeredFile = File(outputFile.absolutePath)
            // ensureExtension returns the File used from here on, and its name may differ from
            // fileName. The completion callback reports this final name, while failures report the
            // original fileName.
            val detectedType = ImageType.Detector.ensureExtension(registeredFile)
            registeredFile = detectedType
            val filePath = registeredFile.absolutePath
            // The MIME type is looked up from the final path's extension, so it depends on the
            // extension set just above.
            val mimeType = ImageUtil.getMimeTypeFromUrl(filePath)
            MediaScannerConnection.scanFile(activity, arrayOf(filePath), arrayOf(mimeType), null)

            activity.runOnUiThread {
                listener.onDownloadComplete(url, registeredFile.name)
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
            activity.runOnUiThread {
                listener.onDownloadFailed(url, fileName, e.message ?: "")
            }
        } finally {
            // The input stream is closed on both success and failure; the output stream is closed
            // separately right after copying.
            inputStream.close()
        }
    }

}
