/*
 * Builds a table at class initialization over ShowMoreRowView.ShowMoreType ordinals: tweets gives
 * case 1, users gives case 2, and any other type leaves its slot at 0.
 */
package net.galnoren.android.txiicha.view;

// Maps enum ordinals to switch case indexes.
public final class ShowMoreRowSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$view$ShowMoreRowView$RowType = new int[ShowMoreRowView.ShowMoreType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$view$ShowMoreRowView$RowType[ShowMoreRowView.ShowMoreType.tweets.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$view$ShowMoreRowView$RowType[ShowMoreRowView.ShowMoreType.users.ordinal()] = 2;
    }
}
