/*
 * Identifies an image file's format from its leading bytes rather than its name, and can append
 * the matching extension. readHeaderHex turns the first bytes into a hex string, and detect
 * compares that string against each constant's header prefix. ensureExtension renames the file
 * when the detected extension differs from the current one. Files that are empty, unreadable or
 * unmatched come out as UNKNOWN, and ensureExtension leaves those untouched.
 */
package net.galnoren.android.util

import android.util.Log
import net.galnoren.android.util.android.crash.CrashReporter
import net.galnoren.android.util.android.ImageUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Each constant pairs the extension to append with an uppercase hex prefix; TIFF1 and TIFF2 share
 * tif, so either prefix yields the same extension.
 */
enum class ImageType private constructor(val extension: String, val header: String) {
    JPEG("jpg", "FFD8"),
    PNG("png", "89504E470D0A1A0A"),
    GIF("gif", "474946383961"),
    TIFF1("tif", "4949"),
    TIFF2("tif", "4D4D"),
    BITMAP("bmp", "424D"),
    PIC("pic", "504943"),
    UNKNOWN("", "0000000000000000");

    companion object Detector {
        /**
         * Returns TextUtil.empty for a zero-length file or on IOException, and detect maps that
         * value to UNKNOWN; the stream is closed in finally on both paths.
         */
        fun readHeaderHex(file: File): String {
            if (0L == file.length()) {
                return TextUtil.empty
            }
            var fileInputStream: FileInputStream? = null
            val headerBytes: ByteArray
            try {
                val requiredHeaderSize = 8
                fileInputStream = FileInputStream(file)
                headerBytes = StreamUtil.readFirstChunk(fileInputStream, requiredHeaderSize)
            } catch (e: IOException) {
                CrashReporter.report(e)
                return TextUtil.empty
            } finally {
                fileInputStream?.close()
            }
            return HexUtil.encode(headerBytes)
        }

        fun detect(file: File): ImageType {
            val headerHexString = readHeaderHex(file)
            if (TextUtil.empty == headerHexString) {
                return UNKNOWN
            }
            // Uppercased so the match works whichever letter case HexUtil emits; constants are
            // tried in declaration order and the first prefix match wins.
            val upperCaseHeaderHexString = headerHexString.toUpperCase()
            var imageType: ImageType? = null
            for (t in ImageType.values()) {
                if (upperCaseHeaderHexString.startsWith(t.header)) {
                    imageType = t
                    break
                }
            }
            if (null == imageType) {
                Log.w("ImageType not found", "headerHexString: $upperCaseHeaderHexString")
                return UNKNOWN
            }
            return imageType
        }

        /**
         * 画像の種類と拡張子が異なれば、種類に応じた拡張子を末尾に付けてリネームする。
         */
        fun ensureExtension(originalFile: File): File {
            var file: File = originalFile
            val originalPath = originalFile.absolutePath
            val originalExtension = ImageUtil.getFileExtension(originalPath)
            val imageType = ImageType.detect(originalFile)
            if (ImageType.UNKNOWN != imageType && imageType.extension != originalExtension) {
                // The extension is appended, not swapped: a.png detected as JPEG becomes
                // a.png.jpg; if renameTo fails the original File is returned unchanged.
                val replacedPath = originalPath + "." + imageType.extension
                file = File(replacedPath)
                if (!originalFile.renameTo(file)) file = originalFile
            }
            return file
        }
    }
}
