/*
 * Builds five lookup tables once, when the class initializes: three over ReplyKind ordinals and
 * two over Column.Screen ordinals. Each is created with its enum's values().length, so any
 * constant's ordinal is a valid index, and unset slots stay 0. The three ReplyKind tables carry
 * the same entries. The two Column.Screen tables number screens differently, so a case number has
 * meaning only against the table it came from.
 */
package net.galnoren.android.txiicha.util;

import net.galnoren.android.txiicha.realm.model.Column;

// Maps enum ordinals to switch case indexes.
public final class ReplyQuoteColumnSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType = new int[ReplyKind.values().length];
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType;
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$;
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$$;
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$;

    static {
        // First ReplyKind table: reply reads 1 and quote reads 2.
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType[ReplyKind.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType[ReplyKind.quote.ordinal()] = 2;
        // Short Column.Screen table: retweets is 1 and tweet_detail is 2, while every other
        // screen, home included, reads 0 here.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.Screen.values().length];
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.retweets.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.tweet_detail.ordinal()] = 2;
        // The second and third ReplyKind tables repeat the numbering of reply 1 and quote 2. Each
        // is its own array, so changing one leaves the others as they are.
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$ = new int[ReplyKind.values().length];
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$[ReplyKind.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$[ReplyKind.quote.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$$ = new int[ReplyKind.values().length];
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$$[ReplyKind.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$TweetComposeType$$[ReplyKind.quote.ordinal()] = 2;
        // The long Column.Screen table gives eleven screens the numbers 1 to 11 in the order
        // written. For example, retweets is 9 here but 1 in the short table, and tweet_detail is 5
        // here but 2 there. Screens not listed read 0.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$ = new int[Column.Screen.values().length];
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.home.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.mentions.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.tweets.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.list_tweets.ordinal()] = 4;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.tweet_detail.ordinal()] = 5;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.likes.ordinal()] = 6;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.quoted_tweets.ordinal()] = 7;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.trends.ordinal()] = 8;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.retweets.ordinal()] = 9;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.notifications.ordinal()] = 10;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType$[Column.Screen.search.ordinal()] = 11;
    }
}
