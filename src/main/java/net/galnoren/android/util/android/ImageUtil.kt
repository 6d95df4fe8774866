/*
 * Turns images picked through content URIs into downsized, rotation-corrected, compressed bytes or
 * Base64 text. It also offers small helpers for MIME types, tinting and resource loading. The
 * compression chain runs encodeToBase64 → compressToBytes → compressToStream → loadScaledBitmap.
 * loadScaledBitmap resolves the URI to a file path through getFilePath, reads the EXIF rotation,
 * decodes at a reduced sample size and then scales the result to fit a square bound. The remaining
 * functions are independent one-step wrappers around Android APIs.
 */
package net.galnoren.android.util.android

import net.galnoren.android.util.android.crash.CrashReporter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.util.Base64
import android.webkit.MimeTypeMap
import android.widget.ImageView

import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * 画像変換用ユーティリティ
 *
 */
object ImageUtil {

    /**
     * Longest allowed side for JPEG output, 2048 px.
     */
    private const val jpegMaxSize: Int = 2 * 1024

    /**
     * Longest allowed side for PNG output, in px.
     */
    private const val pngMaxSize: Int = 1600

    /**
     * Passed for both formats, though Bitmap.compress ignores quality for lossless PNG.
     */
    private const val jpegQuality: Int = 99

    /**
     * URLから拡張子を取得する
     */
    fun getFileExtension(url: String): String {
        return MimeTypeMap.getFileExtensionFromUrl(url) ?: ""
    }

    /**
     * URLからMime-Typeを取得する
     */
    fun getMimeTypeFromUrl(url: String): String {
        // The extension comes from MimeTypeMap.getFileExtensionFromUrl, so a path ending in
        // "a.png" maps to "image/png". ImageDownloadTask relies on this for the media scan.
        return MimeTypeMap
            .getSingleton()
            .getMimeTypeFromExtension(getFileExtension(url))
    }

    /**
     * 画像ファイルのMimeType(拡張子)を取得する
     */
    fun getMimeType(context: Context, uri: Uri): String? =
        context.contentResolver.getType(uri)

    /**
     * URIからファイルパスを取り出す。
     */
    fun getFilePath(context: Context, uri: Uri): String {
        // Only the DATA column is requested, and the first row's value is taken as the file path.
        // The cursor is closed whether or not that read succeeds.
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA),
                null, null, null)
        cursor.run {
            try {
                moveToFirst()

                val filePath: String = getString(0)

                return filePath
            } finally {
                close()
            }
        }
    }

    /**
     * 画像のExifタグから回転を取得する
     */
    fun getExifRotation(strImagePath: String): Int {
        try {
            val exifInterface = ExifInterface(strImagePath)
            // Only the plain rotations are mapped: 3 = ORIENTATION_ROTATE_180, 6 =
            // ORIENTATION_ROTATE_90, 8 = ORIENTATION_ROTATE_270. Normal, missing and mirrored
            // orientations give 0, as does an unreadable file after the error is reported.
            when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                3 -> return 180
                6 -> return 90
                8 -> return 270
                else -> return 0
            }
        } catch (e: IOException) {
            CrashReporter.report(e)
            return 0
        }
    }

    /**
     * 画像の拡大・圧縮率を再計算して返す
     */
    fun calculateScale(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Float {
        // Returns how far the more overflowing side exceeds its target. For example, 4000x3000
        // against 2048x2048 gives max(1.95, 1.46) = 1.95; a value below 1 means the image already
        // fits.
        return Math.max(width.toFloat() / targetWidth.toFloat(), height.toFloat() / targetHeight.toFloat())
    }

    /**
     * Uriから画像をロードしリサイズして返す
     */
    fun loadScaledBitmap(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap {
        val imagePath: String = getFilePath(context, uri) // ファイルのパスを取得

        // ファイルをインスタンス化し情報だけ取得
        val bitmapOptions = BitmapFactory.Options()
        // This first decode only fills outWidth and outHeight, so the full image is not allocated
        // just to measure it.
        bitmapOptions.inJustDecodeBounds = true
        android.graphics.BitmapFactory.decodeFile(imagePath, bitmapOptions)

        val orientation = getExifRotation(imagePath)

        // 圧縮率取得
        val scale = calculateScale(bitmapOptions.outWidth, bitmapOptions.outHeight, reqWidth, reqHeight)

        // 圧縮情報をセット
        if (2 <= scale) {
            // inSampleSize is the truncated scale, and the decoder uses a power of two, so this
            // step only gets close to the target and the matrix below finishes the fit. For
            // example, 6000x4000 against 2048 gives scale 2.93, sample size 2, and a decoded size
            // of 3000x2000.
            bitmapOptions.inSampleSize = scale.toInt()
        }

        bitmapOptions.inJustDecodeBounds = false

        val bitmap: Bitmap = android.graphics.BitmapFactory.decodeFile(imagePath, bitmapOptions)

        // 回転情報を拾う
        val baseWidth = bitmap.width
        val baseHeight = bitmap.height
        val bitmapＭatrix = Matrix()
        // Measured on the decoded, still unrotated bitmap; in the example 3000x2000 gives 1.46.
        // With the square targets that compressToStream passes, rotation does not change this
        // factor.
        val offsetScale = calculateScale(baseWidth, baseHeight, reqWidth, reqHeight)

        // 画像の回転を解除する
        if (0 != orientation) {
            bitmapＭatrix.preRotate(orientation.toFloat())
        }

        // サイズを超えるときだけ
        if (1f < offsetScale) {
            val scale = 1 / offsetScale
            // Rotation is applied first and the scale after it; in the example 1/1.46 ≈ 0.68
            // brings 3000x2000 to about 2048x1365.
            bitmapＭatrix.postScale(scale, scale)
        }

        // filter = true smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, baseWidth, baseHeight, bitmapＭatrix, true)
    }

    /**
     * 画像を圧縮する
     */
    fun compressToStream(context: Context, uri: Uri): ByteArrayOutputStream {
        // 画像のパスから拡張子を取得
        val imagePath: String = getFilePath(context, uri)

        // PNGかJPEGかを判別
        val compressFormat: Bitmap.CompressFormat =
            if (imagePath.toLowerCase().endsWith("png")) {
                // Any path not ending in "png", compared case-insensitively, is encoded as JPEG,
                // whatever its real format.
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }

        // 画像の圧縮
        val compressed = ByteArrayOutputStream()
        val maxSize: Int = if (Bitmap.CompressFormat.PNG == compressFormat) pngMaxSize else jpegMaxSize

        // The same bound is used for width and height, so the longer side ends up at most maxSize.
        loadScaledBitmap(context, uri, maxSize, maxSize)
            .compress(compressFormat, jpegQuality, compressed)

        return compressed
    }

    /**
     * 画像を圧縮してバイト変換する
     */
    fun compressToBytes(context: Context, uri: Uri): ByteArray =
        compressToStream(context, uri).toByteArray()


    /**
     * 画像をBase64に変換する
     */
    fun encodeToBase64(context: Context, uri: Uri): String =
        Base64.encodeToString(compressToBytes(context, uri), Base64.DEFAULT)

    /**
     * リソースのビットマップを生成する。
     */
    fun loadResourceBitmap(context: Context, resId: Int): Bitmap =
        BitmapFactory.decodeResource(context.resources, resId)

    /**
     * ImageViewの着色・解除
     */
    fun setTintColor(context: Context, imageView: ImageView, colorRes: Int?) {
        // A null color removes any tint; otherwise the color resource is resolved and then
        // applied.
        if (null == colorRes) {
            imageView.clearColorFilter()
        } else {
            imageView.setColorFilter(ContextCompat.getColor(context, colorRes))
        }
    }

    /**
     * リソースのDrawableを取得する。
     */
    fun loadDrawable(context: Context, resId: Int): Drawable
            = if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
                // On API 21 and above the theme-aware overload resolves theme attributes; older
                // versions use the one-argument form.
                context.resources.getDrawable(resId, context.theme)
            } else {
                context.resources.getDrawable(resId)
            }

    /**
     * ビットマップからDrawableを生成する。
     */
    fun toDrawable(context: Context, bitmap: Bitmap): Drawable =
        BitmapDrawable(context.resources, bitmap)

}
