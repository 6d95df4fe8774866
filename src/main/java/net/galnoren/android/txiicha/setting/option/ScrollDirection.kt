/*
 * Defines the scroll direction setting, where each choice carries a signed step. fromPreference
 * returns that step as an Int instead of the option.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingValue

/**
 * down carries 1 and up carries -1. A stored "up" therefore yields -1 from fromPreference.
 */
enum class ScrollDirection(private val offset: Int) : SettingOption {
    down(1) {
        override fun getLabel(context: Context): String = context.getString(R.string.down_by_down)
    },
    up(-1) {
        override fun getLabel(context: Context): String = context.getString(R.string.up_by_down)
    };

    fun getOffset(): Int {
        return offset
    }

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name

    companion object {
        fun fromPreference(context: Context, key: String): Int {
            val d = ScrollDirection.valueOf(SettingValue.getValue(context, key))
            return d.getOffset()
        }
    }
}
