/*
 * Builds, once at class initialization, a table keyed by TwitterRealmHelper.FollowDirection
 * ordinals: following yields case 1, followers yields case 2, and any other direction yields 0,
 * which no numbered case matches.
 */
package net.galnoren.android.txiicha.util;

// Maps enum ordinals to switch case indexes.
public final class FollowListSwitchMap {
    public static final int[] $SwitchMap$net$galnoren$android$txiicha$realm$FollowListStore$FollowListType = new int[net.galnoren.android.txiicha.realm.TwitterRealmHelper.FollowDirection.values().length];

    static {
        $SwitchMap$net$galnoren$android$txiicha$realm$FollowListStore$FollowListType[net.galnoren.android.txiicha.realm.TwitterRealmHelper.FollowDirection.following.ordinal()] = 1;
        $SwitchMap$net$galnoren$android$txiicha$realm$FollowListStore$FollowListType[net.galnoren.android.txiicha.realm.TwitterRealmHelper.FollowDirection.followers.ordinal()] = 2;
    }
}
