/*
 * Defines a two-value style choice with resource labels. Unlike most options here, it has no
 * fromPreference, and its companion object is empty.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.free.R

enum class StyleOption : SettingOption {
    none {
        override fun getLabel(context: Context): String = context.getString(R.string.none)
    },
    eva_style {
        override fun getLabel(context: Context): String = context.getString(R.string.eva_style)
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name

    companion object
}
