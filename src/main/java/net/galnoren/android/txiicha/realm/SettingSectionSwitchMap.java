package net.galnoren.android.txiicha.realm;

// Maps enum ordinals to switch case indexes.
public final class SettingSectionSwitchMap {
    /**
     * Sized by DataType.values().length so every constant has a slot; a constant not assigned
     * below reads 0, which matches no case label.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType = new int[RealmDataStore.DataType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmDataStore.DataType.agreement.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmDataStore.DataType.column.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmDataStore.DataType.menu_bar.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$RealmDataStore$DataType[RealmDataStore.DataType.setting_value.ordinal()] = 4;
    }
}
