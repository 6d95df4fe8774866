/*
 * Builds one table at class initialization, keyed by DirectMessageColumn.Direction ordinals and
 * sized by its values().length: sent maps to case 1, received to case 2, and any other direction
 * to 0.
 */
package net.galnoren.android.txiicha.util;

// Maps enum ordinals to switch case indexes.
public final class MessageDirectionSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$DirectMessageUtils$MessageDirection = new int[DirectMessageColumn.Direction.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$util$DirectMessageUtils$MessageDirection[DirectMessageColumn.Direction.sent.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$DirectMessageUtils$MessageDirection[DirectMessageColumn.Direction.received.ordinal()] = 2;
    }
}
