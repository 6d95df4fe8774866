package net.galnoren.android.txiicha.util;

// Maps enum ordinals to switch case indexes.
public final class MessageDirectionSwitchMap {
    /**
     * Keyed by ordinal, so reordering MessageDirection constants keeps sent at 1 and received at
     * 2; changing these numbers changes which case each one reaches.
     */
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$DirectMessageUtils$MessageDirection = new int[DirectMessageUtils.MessageDirection.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$util$DirectMessageUtils$MessageDirection[DirectMessageUtils.MessageDirection.sent.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$DirectMessageUtils$MessageDirection[DirectMessageUtils.MessageDirection.received.ordinal()] = 2;
    }
}
