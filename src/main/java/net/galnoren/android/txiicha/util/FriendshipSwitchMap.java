/*
 * Builds two tables at class initialization, one over FriendshipManager.RateLimitType and one over
 * FriendshipManager.FollowType. Each is sized by its enum's values().length, so every ordinal
 * indexes within bounds. The first table sends friends to 1 and followers to 2.
 */
package net.galnoren.android.txiicha.util;

// Maps enum ordinals to switch case indexes.
public final class FriendshipSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$UserListType = new int[FriendshipManager.RateLimitType.values().length];
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$FriendshipAction;

    static {
        $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$UserListType[FriendshipManager.RateLimitType.friends.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$UserListType[FriendshipManager.RateLimitType.followers.ordinal()] = 2;
        // The second table is a blank final, so it is created here before it is written. Follow,
        // unfollow and follow_request give 1, 2 and 3, and other FollowType constants give 0.
        $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$FriendshipAction = new int[FriendshipManager.FollowType.values().length];
        $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$FriendshipAction[FriendshipManager.FollowType.follow.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$FriendshipAction[FriendshipManager.FollowType.unfollow.ordinal()] = 2;
        $SwitchMap$net$galnoren$android$txiicha$util$FriendshipUtils$FriendshipAction[FriendshipManager.FollowType.follow_request.ordinal()] = 3;
    }
}
