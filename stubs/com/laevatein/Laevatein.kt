// Stand-in for the Laevatein image picker (com.laevatein), which is not served: the builder calls
// the app makes start the system's content picker for the chosen image types, and obtainResult
// hands back the picked Uris after the ones the app asked to keep (resume), the oldest dropped past
// the maximum count. The picker's own camera option (capture) is not offered.
package com.laevatein

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import java.util.EnumSet

enum class MimeType(val type: String) {
    JPEG("image/jpeg"),
    PNG("image/png");

    companion object {
        @JvmStatic
        fun of(type: MimeType, vararg rest: MimeType): Set<MimeType> = EnumSet.of(type, *rest)
    }
}

class Laevatein private constructor(private val fragment: Fragment) {
    fun choose(mimeTypes: Set<MimeType>): SelectionSpecBuilder = SelectionSpecBuilder(fragment, mimeTypes)

    class SelectionSpecBuilder internal constructor(private val fragment: Fragment, private val mimeTypes: Set<MimeType>) {
        private var maxCount = 1
        private var resumed: List<Uri> = emptyList()

        fun count(min: Int, max: Int): SelectionSpecBuilder = apply { maxCount = max }

        fun resume(uris: List<Uri>): SelectionSpecBuilder = apply { resumed = ArrayList(uris) }

        fun capture(enabled: Boolean): SelectionSpecBuilder = this

        fun forResult(requestCode: Int) {
            pendingResumed = resumed
            pendingMaxCount = maxCount
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.type }.toTypedArray())
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - resumed.size > 1)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        private var pendingResumed: List<Uri> = emptyList()
        private var pendingMaxCount = 1

        @JvmStatic
        fun from(fragment: Fragment): Laevatein = Laevatein(fragment)

        @JvmStatic
        fun obtainResult(data: Intent?): List<Uri> {
            val picked = ArrayList<Uri>()
            val clip = data?.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { picked.add(it) }
            } else {
                data?.data?.let { picked.add(it) }
            }
            return (pendingResumed + picked).distinct().takeLast(pendingMaxCount)
        }
    }
}
