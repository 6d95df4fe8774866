/*
 * Maps UserAdapter.RowType ordinals to case numbers: ShowMoreUsers reads 1 and UserRowView reads
 * 2. A lookup such as table[UserRowView.ordinal()] gives 2, and unlisted types give 0.
 */
package net.galnoren.android.txiicha.fragment;

public final class UserRowSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$adapter$UserAdapter$ViewType = new int[net.galnoren.android.txiicha.adapter.UserAdapter.RowType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$adapter$UserAdapter$ViewType[net.galnoren.android.txiicha.adapter.UserAdapter.RowType.ShowMoreUsers.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$adapter$UserAdapter$ViewType[net.galnoren.android.txiicha.adapter.UserAdapter.RowType.UserRowView.ordinal()] = 2;
    }
}
