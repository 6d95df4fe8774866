/*
 * Pairs each image-size setting with the TwitterUtils.ImageSize constant of the same name, and
 * takes its labels from string resources. fromPreference skips the option entirely and hands back
 * the ImageSize, so the enum only matters for listing and labelling choices.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingValue
import net.galnoren.android.util.twitter.TwitterUtils

/**
 * Constant names match the wrapped ImageSize names one to one, but labels need not. For example,
 * thumb is shown with the very_small string.
 */
enum class ImageSizeOption(private val imageSize: TwitterUtils.ImageSize) : SettingOption {
    thumb(TwitterUtils.ImageSize.thumb) {
        override fun getLabel(context: Context): String = context.getString(R.string.very_small)
    },
    small(TwitterUtils.ImageSize.small) {
        override fun getLabel(context: Context): String = context.getString(R.string.small)
    },
    medium(TwitterUtils.ImageSize.medium) {
        override fun getLabel(context: Context): String = context.getString(R.string.medium)
    },
    large(TwitterUtils.ImageSize.large) {
        override fun getLabel(context: Context): String = context.getString(R.string.large)
    },
    original(TwitterUtils.ImageSize.original) {
        override fun getLabel(context: Context): String = context.getString(R.string.original)
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name
    fun getImageSize(): TwitterUtils.ImageSize = imageSize

    companion object {
        /**
         * For example, a stored "medium" returns TwitterUtils.ImageSize.medium. A name that
         * matches no constant makes valueOf throw.
         */
        fun fromPreference(context: Context, key: String): TwitterUtils.ImageSize {
            return ImageSizeOption.valueOf(SettingValue.getValue(context, key)).getImageSize()
        }
    }
}
