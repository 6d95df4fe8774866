/*
 * Maps TweetAdapter.RowType ordinals to case numbers 1 to 3, filled once by the static block. The
 * array length comes from values(), so a row type added to the enum still indexes safely and reads
 * 0 until it is listed.
 */
package net.galnoren.android.txiicha.fragment;

public final class StatusRowSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType = new int[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.ShowMoreTweets.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.StatusRowView.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.UserRowRetweetsDetailView.ordinal()] = 3;
    }
}
