package net.galnoren.android.txiicha.compose;

import net.galnoren.android.txiicha.realm.model.Column;
import net.galnoren.android.util.action.ComposeUtils;

/**
 * Ordinal lookup tables for switches over enum values.
 */
public final class ColumnSwitchMap {
    /**
     * Each array holds, per enum ordinal, the case number a switch jumps to. Numbers start at 1 so
     * that 0, the array default, means no matching case.
     */
    public static final int[] $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode = new int[ComposeUtils.ComposeMode.values().length];
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType;
    /**
     * Same reply, quote and feedback numbering as the first ComposeMode table, but kept in a
     * separate array, so changing one leaves the other untouched.
     */
    public static final int[] $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$;

    static {
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode[ComposeUtils.ComposeMode.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode[ComposeUtils.ComposeMode.quote.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode[ComposeUtils.ComposeMode.feedback.ordinal()] = 3;
        // Sized from values().length at class load, so a newly added ColumnType gets a slot that
        // reads 0 until an entry is added here.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType = new int[Column.ColumnType.values().length];
        // Case numbers 1 to 25 follow the order of these lines, not the enum's declaration order.
        // For example, spacer gets 1 whatever its ordinal is.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.spacer.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.new_tweet.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.home.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.mentions.ordinal()] = 4;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.tweets.ordinal()] = 5;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.tweet_detail.ordinal()] = 6;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.likes.ordinal()] = 7;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.quoted_tweets.ordinal()] = 8;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.retweets.ordinal()] = 9;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.lists.ordinal()] = 10;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.list_tweets.ordinal()] = 11;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.profile.ordinal()] = 12;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.following.ordinal()] = 13;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.followers.ordinal()] = 14;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.notifications.ordinal()] = 15;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.information.ordinal()] = 16;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.settings.ordinal()] = 17;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.help_desk.ordinal()] = 18;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.features.ordinal()] = 19;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.licenses.ordinal()] = 20;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.search.ordinal()] = 21;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.text.ordinal()] = 22;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.trends.ordinal()] = 23;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.media.ordinal()] = 24;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$Column$ColumnType[Column.ColumnType.messages.ordinal()] = 25;
        // A final field, so it must be assigned exactly once here before any switch reads it.
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$ = new int[ComposeUtils.ComposeMode.values().length];
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$[ComposeUtils.ComposeMode.reply.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$[ComposeUtils.ComposeMode.quote.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$util$action$ComposeUtils$ComposeMode$[ComposeUtils.ComposeMode.feedback.ordinal()] = 3;
    }
}
