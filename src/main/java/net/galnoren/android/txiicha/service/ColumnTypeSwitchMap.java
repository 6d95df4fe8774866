/*
 * Holds one int table, filled once when the class initializes, that turns a Column.Screen
 * constant's ordinal into a case number: list_tweets gives 1, search gives 2, and any other screen
 * gives 0.
 */
package net.galnoren.android.txiicha.service;

import net.galnoren.android.txiicha.realm.model.Column;

// Maps enum ordinals to switch case indexes.
public final class ColumnTypeSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.Screen.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.list_tweets.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.search.ordinal()] = 2;
    }
}
