package net.galnoren.android.txiicha.realm;

// Maps enum ordinals to switch case indexes.
public final class SettingSectionSwitchMap {
    /**
     * Sized by RealmManager.SyncTarget.values().length (the data types synced from the assets), so
     * every constant has a slot; a constant not assigned below reads 0, which matches no case label.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType = new int[RealmManager.SyncTarget.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmManager.SyncTarget.agreement.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmManager.SyncTarget.column.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmManager.SyncTarget.menu_bar.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmManager.SyncTarget.setting_value.ordinal()] = 4;
    }
}
