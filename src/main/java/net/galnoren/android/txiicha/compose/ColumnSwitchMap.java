/*
 * Builds three ordinal-to-case-number tables in one static block, which runs once when the class
 * is first used. Two tables index TwitterUtils.TweetAction and hold the same values: reply 1,
 * quote 2, feedback 3. The third gives each of 25 Column.Screen constants its own number from 1 to
 * 25. Any constant not listed reads as 0, the int array default.
 */
package net.galnoren.android.txiicha.compose;

import net.galnoren.android.txiicha.realm.model.Column;
import net.galnoren.android.util.twitter.TwitterUtils;

/**
 * Ordinal lookup tables for switches over enum values.
 */
public final class ColumnSwitchMap {
    /**
     * Created in its own declaration, which runs before the static block, so the writes at the top
     * of that block find the array ready.
     */
    public static final int[] $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode = new int[TwitterUtils.TweetAction.values().length];
    /**
     * Blank final: the static block must assign it exactly once, at the line that creates it, and
     * the compiler rejects any read of it before that assignment.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType;
    /**
     * The same rule applies here. Its entries mirror the first table, so a lookup through either
     * table gives the same case number for the same action.
     */
    public static final int[] $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$;

    static {
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode[TwitterUtils.TweetAction.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode[TwitterUtils.TweetAction.quote.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode[TwitterUtils.TweetAction.feedback.ordinal()] = 3;
        // Sized from Column.Screen.values(), so a screen added to the enum still indexes inside
        // the array and reads 0 until it gets an entry here.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.Screen.values().length];
        // The numbers follow the order of these lines, not the enum's declaration order. For
        // example, spacer reads 1 whatever its ordinal is, and messages reads 25.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.spacer.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.new_tweet.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.home.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.mentions.ordinal()] = 4;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.tweets.ordinal()] = 5;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.tweet_detail.ordinal()] = 6;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.likes.ordinal()] = 7;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.quoted_tweets.ordinal()] = 8;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.retweets.ordinal()] = 9;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.lists.ordinal()] = 10;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.list_tweets.ordinal()] = 11;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.profile.ordinal()] = 12;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.following.ordinal()] = 13;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.followers.ordinal()] = 14;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.notifications.ordinal()] = 15;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.information.ordinal()] = 16;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.settings.ordinal()] = 17;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.help_desk.ordinal()] = 18;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.features.ordinal()] = 19;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.licenses.ordinal()] = 20;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.search.ordinal()] = 21;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.text.ordinal()] = 22;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.trends.ordinal()] = 23;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.media.ordinal()] = 24;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.Screen.messages.ordinal()] = 25;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$ = new int[TwitterUtils.TweetAction.values().length];
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$[TwitterUtils.TweetAction.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$[TwitterUtils.TweetAction.quote.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$[TwitterUtils.TweetAction.feedback.ordinal()] = 3;
    }
}
