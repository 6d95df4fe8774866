/*
 * Defines eleven zoom choices from 1.0 to 2.0 in steps of 0.1, each with a hand-written label. It
 * offers no way to read a stored setting, and its companion object is empty.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

/**
 * The label text is written apart from scale, so both must be changed together. Because getKey
 * returns the name and getOrdinal returns the declaration position, renaming or reordering
 * constants changes what gets stored.
 */
enum class ZoomOption(private val scale: Float) : SettingOption {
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

    companion object
}
