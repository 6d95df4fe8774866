package net.galnoren.android.txiicha.setting.option;

import android.content.Context;

/**
 * Each choice is identified by getKey and getOrdinal; getLabel is display text only.
 * (Java, so that Kotlin callers may read key and ordinal as properties.)
 */
public interface SettingOption {
    String getLabel(Context context);

    int getOrdinal();

    String getKey();
}
