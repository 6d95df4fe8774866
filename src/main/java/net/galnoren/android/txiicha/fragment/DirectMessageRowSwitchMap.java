/*
 * Maps DirectMessageAdapter.RowType ordinals to case numbers. Only DirectMessageRowView gets 1,
 * and every other row type reads the default 0.
 */
package net.galnoren.android.txiicha.fragment;

public final class DirectMessageRowSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$adapter$DirectMessageAdapter$ViewType = new int[net.galnoren.android.txiicha.adapter.DirectMessageAdapter.RowType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$adapter$DirectMessageAdapter$ViewType[net.galnoren.android.txiicha.adapter.DirectMessageAdapter.RowType.DirectMessageRowView.ordinal()] = 1;
    }
}
