/*
 * Holds two one-entry tables, each over a different enum in SettingHelper. notifications_ringtone
 * maps to 1 in the RingtoneSetting table, and notifications_vibration maps to 1 in the
 * ValueSetting table. Any other constant reads 0.
 */
package net.galnoren.android.txiicha.fragment.setting;

public final class NotificationRingtoneSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$setting$SettingKeys$RingtoneKey = new int[net.galnoren.android.txiicha.setting.SettingHelper.RingtoneSetting.values().length];
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$setting$SettingKeys$VibrationKey;

    static {
        $SwitchMap$net$galnoren$android$txiicha$setting$SettingKeys$RingtoneKey[net.galnoren.android.txiicha.setting.SettingHelper.RingtoneSetting.notifications_ringtone.ordinal()] = 1;
        // This blank final is created inside the static block and must be assigned before its
        // entry below is written.
        $SwitchMap$net$galnoren$android$txiicha$setting$SettingKeys$VibrationKey = new int[net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting.values().length];
        $SwitchMap$net$galnoren$android$txiicha$setting$SettingKeys$VibrationKey[net.galnoren.android.txiicha.setting.SettingHelper.ValueSetting.notifications_vibration.ordinal()] = 1;
    }
}
