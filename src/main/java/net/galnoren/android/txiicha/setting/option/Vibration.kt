/*
 * Maps each vibration choice to its vibrator pattern and reads the chosen one back from settings
 * by its stored key.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingValue

/**
 * The notification vibration: none, or a short, medium or long buzz (pattern: wait, vibrate, in ms).
 */
enum class Vibration(val pattern: LongArray?) : SettingOption {
    none(null) {
        override fun getLabel(context: Context): String = context.getString(R.string.none)
    },
    small(longArrayOf(0, 150)) {
        override fun getLabel(context: Context): String = context.getString(R.string.small)
    },
    medium(longArrayOf(0, 400)) {
        override fun getLabel(context: Context): String = context.getString(R.string.medium)
    },
    large(longArrayOf(0, 800)) {
        override fun getLabel(context: Context): String = context.getString(R.string.large)
    };

    override fun getOrdinal(): Int = ordinal
    /**
     * The key is the constant's name, and getPattern hands it to valueOf, so stored values must be
     * exactly none, small, medium or large.
     */
    override fun getKey(): String = name

    companion object {
        /**
         * A stored "medium" gives [0, 400]; a string naming no constant makes valueOf throw
         * IllegalArgumentException.
         */
        fun getPattern(context: Context, key: String): LongArray? = valueOf(SettingValue.getValue(context, key)).pattern
    }
}
