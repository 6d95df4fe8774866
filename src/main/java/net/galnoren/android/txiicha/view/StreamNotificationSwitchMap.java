/*
 * Builds one table, once at class initialization, that maps
 * StreamNotificationModel.NotificationType ordinals to case numbers. The table is sized by
 * NotificationType.values().length, so each constant's ordinal indexes within the array.
 */
package net.galnoren.android.txiicha.view;

import net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel;

// Maps enum ordinals to switch case indexes.
public final class StreamNotificationSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType = new int[StreamNotificationModel.NotificationType.values().length];

    static {
        // Numbering follows the order written: onRetweet 1, onFavorite 2, onFollow 3,
        // onDirectMessage 4; any other notification type keeps 0 and matches no numbered case.
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.NotificationType.onRetweet.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.NotificationType.onFavorite.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.NotificationType.onFollow.ordinal()] = 3;
        $SwitchMap$net$galnoren$android$txiicha$realm$model$twitter$StreamNotificationModel$EventType[StreamNotificationModel.NotificationType.onDirectMessage.ordinal()] = 4;
    }
}
