/*
 * Holds a single table over Column.Screen ordinals in which only lists is set, to 1; every other
 * screen reads 0 and matches no numbered case.
 */
package net.galnoren.android.txiicha.util;

import net.galnoren.android.txiicha.realm.model.Column;

// Maps enum ordinals to switch case indexes.
public final class ListColumnSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.Screen.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.lists.ordinal()] = 1;
    }
}
