/*
 * Defines whether a choice applies for all cases or only once, as a two-value setting. It uses
 * resource labels, with the constant name as the stored key, and fromPreference restores the
 * option with valueOf.
 */
package net.galnoren.android.txiicha.setting.option

import android.content.Context

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingValue

enum class ScopeOption : SettingOption {
    for_all {
        override fun getLabel(context: Context): String = context.getString(R.string.for_all)
    },
    only_once {
        override fun getLabel(context: Context): String = context.getString(R.string.only_once)
    };

    override fun getOrdinal(): Int = ordinal
    override fun getKey(): String = name

    companion object {
        /**
         * Saved values must exactly match for_all or only_once; any other string throws.
         */
        fun fromPreference(context: Context, key: String): ScopeOption {
            return ScopeOption.valueOf(SettingValue.getValue(context, key))
        }
    }
}
