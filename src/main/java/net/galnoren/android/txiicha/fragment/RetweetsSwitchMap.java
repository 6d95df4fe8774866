/*
 * Builds two ordinal-to-case-number tables in one static block. One indexes TweetAdapter.RowType,
 * with three row kinds numbered 1 to 3. The other indexes Column.Screen, where only tweet_detail
 * and retweets get 1 and 2.
 */
package net.galnoren.android.txiicha.fragment;

import net.galnoren.android.txiicha.realm.model.Column;

public final class RetweetsSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType = new int[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.values().length];
    /**
     * Blank final, assigned in the static block before its two entries are written. It is sized
     * from Column.Screen.values(), so every other screen, such as home, reads 0.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType;

    static {
        $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.ShowMoreTweets.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.StatusRowView.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$adapter$StatusAdapter$ViewType[net.galnoren.android.txiicha.adapter.TweetAdapter.RowType.UserRowRetweetsDetailView.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.Screen.values().length];
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.tweet_detail.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.retweets.ordinal()] = 2;
    }
}
