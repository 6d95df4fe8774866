package net.galnoren.android.txiicha.util

import android.content.Context
import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting
import net.galnoren.android.txiicha.setting.SettingValue

/**
 * The app icon chosen in the icon settings (gold or rose gold), else the standard one.
 */
class AppIconSetting private constructor(private val context: Context) {

    fun iconResId(): Int {
        for (icon in arrayOf(ToggleSetting.icon_gold, ToggleSetting.icon_rose_gold)) {
            if (SettingValue.isCurrentOn(context, icon.key)) return icon.iconResource!!
        }
        return R.mipmap.icon_txiicha_round_128
    }

    companion object {
        fun from(context: Context) = AppIconSetting(context)
    }
}
