/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number, so code
 * can switch on an int instead of the enum. The static block fills each table once, when the class
 * is first used.
 */
package net.galnoren.android.txiicha.activity;

import net.galnoren.android.txiicha.realm.model.Column;
import net.galnoren.android.util.twitter.TweetLink;

/**
 * Ordinal lookup tables for switches over enum values.
 */
public final class ActivitySwitchMap {
    /**
     * Sized from Column.Screen.values(), so any screen's ordinal indexes safely. The six screens
     * listed below get 1 to 6, and every other screen keeps the int array default 0, which no case
     * number uses.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.Screen.values().length];
    public static final int[] $SwitchMap$net$galnoren$android$util$action$ShareUtils$ShareType;

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.tweets.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.following.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.followers.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.likes.ordinal()] = 4;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.mentions.ordinal()] = 5;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.quoted_tweets.ordinal()] = 6;
        // This blank final must be created here, before the two writes below it; tweet reads 1 and
        // share reads 2.
        $SwitchMap$net$galnoren$android$util$action$ShareUtils$ShareType = new int[TweetLink.LinkType.values().length];
        $SwitchMap$net$galnoren$android$util$action$ShareUtils$ShareType[TweetLink.LinkType.tweet.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$util$action$ShareUtils$ShareType[TweetLink.LinkType.share.ordinal()] = 2;
    }
}
