package net.galnoren.android.txiicha.view;

import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel;

// Maps enum ordinals to switch case indexes.
public final class StreamNotificationSwitchMap {
    /**
     * onRetweet 1, onFavorite 2, onFollow 3, onDirectMessage 4; any other EventType reads 0. A new
     * constant gets a slot automatically but stays unnumbered.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType = new int[StreamNotificationModel.EventType.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.EventType.onRetweet.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.EventType.onFavorite.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.EventType.onFollow.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.EventType.onDirectMessage.ordinal()] = 4;
    }
}
