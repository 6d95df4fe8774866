/*
 * Maps ColumnAdapter.RowType ordinals to case numbers: ListRowView reads 1, and any other row type
 * keeps the int default 0.
 */
package net.galnoren.android.txiicha.fragment;

public final class ListRowSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$adapter$UserListAdapter$ViewType = new int[net.galnoren.android.txiicha.adapter.ColumnAdapter.RowType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$adapter$UserListAdapter$ViewType[net.galnoren.android.txiicha.adapter.ColumnAdapter.RowType.ListRowView.ordinal()] = 1;
    }
}
