/*
 * Defines sixteen font-scale choices from 0.7 to 2.0, each holding its multiplier alongside a
 * hand-written label. fromPreference converts the stored constant name straight to the Float
 * multiplier, so callers never handle the enum itself.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.setting.SettingValue

/**
 * The steps are 0.05 from 0.7 to 0.9, then 0.1 from 1.0 to 2.0, with no 0.95. The label strings
 * are typed separately from scale, so both must change together when editing.
 */
enum class FontScaleOption(private val scale: Float) : SettingOption {
    x0_7(0.7f) {
        override fun getLabel(context: Context): String = "x 0.7"
    },
    x0_75(0.75f) {
        override fun getLabel(context: Context): String = "x 0.75"
    },
    x0_8(0.8f) {
        override fun getLabel(context: Context): String = "x 0.8"
    },
    x0_85(0.85f) {
        override fun getLabel(context: Context): String = "x 0.85"
    },
    x0_9(0.9f) {
        override fun getLabel(context: Context): String = "x 0.9"
    },
    x1_0(1.0f) {
        override fun getLabel(context: Context): String = "x 1.0"
    },
    x1_1(1.1f) {
        override fun getLabel(context: Context): String = "x 1.1"
    },
    x1_2(1.2f) {
        override fun getLabel(context: Context): String = "x 1.2"
    },
    x1_3(1.3f) {
        override fun getLabel(context: Context): String = "x 1.3"
    },
    x1_4(1.4f) {
        override fun getLabel(context: Context): String = "x 1.4"
    },
    x1_5(1.5f) {
        override fun getLabel(context: Context): String = "x 1.5"
    },
    x1_6(1.6f) {
        override fun getLabel(context: Context): String = "x 1.6"
    },
    x1_7(1.7f) {
        override fun getLabel(context: Context): String = "x 1.7"
    },
    x1_8(1.8f) {
        override fun getLabel(context: Context): String = "x 1.8"
    },
    x1_9(1.9f) {
        override fun getLabel(context: Context): String = "x 1.9"
    },
    x2_0(2.0f) {
        override fun getLabel(context: Context): String = "x 2.0"
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name
    fun getScale(): Float = scale

    companion object {
        /**
         * Returns the multiplier rather than the option. For example, a stored "x1_2" gives 1.2f,
         * and an unknown name makes valueOf throw.
         */
        fun fromPreference(context: Context, key: String): Float {
            val fontScaleOption = FontScaleOption.valueOf(SettingValue.getValue(context, key))
            return fontScaleOption.getScale()
        }
    }
}
