/*
 * Maps NotificationAdapter.RowType ordinals to case numbers, filled once when the class is first
 * used. NotificationRowView reads 1 and TweetRowView reads 2; any other row type reads 0, which no
 * case number uses.
 */
package net.galnoren.android.txiicha.fragment;

public final class NotificationRowSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$adapter$NotificationAdapter$ViewType = new int[net.galnoren.android.txiicha.adapter.NotificationAdapter.RowType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$adapter$NotificationAdapter$ViewType[net.galnoren.android.txiicha.adapter.NotificationAdapter.RowType.NotificationRowView.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$adapter$NotificationAdapter$ViewType[net.galnoren.android.txiicha.adapter.NotificationAdapter.RowType.TweetRowView.ordinal()] = 2;
    }
}
