/*
 * Builds three separate lookup tables when the class initializes, each over a different enum:
 * AppUtil.ActionType, SettingHelper.ToggleSetting and BrowserChoice. Each table is sized by its
 * enum's values().length and sets two constants to 1 and 2. Every other ordinal stays at 0, so it
 * reaches no numbered case.
 */
package net.galnoren.android.txiicha.util;

// Maps enum ordinals to switch case indexes.
public final class ExternalBrowserSwitchMap {
    /**
     * Indexed by AppUtil.ActionType ordinals: back reads 1 and close reads 2.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$NavigationUtils$NavigationAction = new int[AppUtil.ActionType.values().length];
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$setting$AppSettings$AppIcon;
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$setting$BrowserSettings$BrowserOption;

    static {
        $SwitchMap$net$galnoren$android$txiicha$util$NavigationUtils$NavigationAction[AppUtil.ActionType.back.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$NavigationUtils$NavigationAction[AppUtil.ActionType.close.ordinal()] = 2;
        // The blank final tables are assigned only in this block, so each must be created before
        // its slots are written; ToggleSetting constants other than icon_gold and icon_rose_gold
        // read 0.
        $SwitchMap$net$galnoren$android$txiicha$setting$AppSettings$AppIcon = new int[net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting.values().length];
        $SwitchMap$net$galnoren$android$txiicha$setting$AppSettings$AppIcon[net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting.icon_gold.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$setting$AppSettings$AppIcon[net.galnoren.android.txiicha.setting.SettingHelper.ToggleSetting.icon_rose_gold.ordinal()] = 2;
        // BrowserChoice table: choose_external_browser gives case 1 and
        // open_in_default_external_browser gives case 2.
        $SwitchMap$net$galnoren$android$txiicha$setting$BrowserSettings$BrowserOption = new int[net.galnoren.android.txiicha.setting.option.BrowserChoice.values().length];
        $SwitchMap$net$galnoren$android$txiicha$setting$BrowserSettings$BrowserOption[net.galnoren.android.txiicha.setting.option.BrowserChoice.choose_external_browser.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$setting$BrowserSettings$BrowserOption[net.galnoren.android.txiicha.setting.option.BrowserChoice.open_in_default_external_browser.ordinal()] = 2;
    }
}
