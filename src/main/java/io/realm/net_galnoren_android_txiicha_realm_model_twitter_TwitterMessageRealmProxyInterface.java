package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweetEntities;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxyInterface {
    /**
     * All ids here are primitive long, so each always holds a number and never null.
     */
    public long realmGet$owner_id();
    public long realmGet$friend_user_id();
    public void realmSet$owner_id(long value);
    public void realmSet$friend_user_id(long value);
    public long realmGet$id();
    public String realmGet$created_at();
    public long realmGet$sender_user_id();
    public long realmGet$receipient_user_id();
    public String realmGet$text();
    public void realmSet$id(long value);
    public void realmSet$created_at(String value);
    public void realmSet$sender_user_id(long value);
    public void realmSet$receipient_user_id(long value);
    public void realmSet$text(String value);
    /**
     * These user links sit beside the numeric sender and recipient ids and are set by separate
     * calls, so setting one does not change the other.
     */
    public TwitterUser realmGet$sender_user();
    public void realmSet$sender_user(TwitterUser value);
    public TwitterUser realmGet$recipient_user();
    public void realmSet$recipient_user(TwitterUser value);
    public TwitterTweetEntities realmGet$entities();
    public void realmSet$entities(TwitterTweetEntities value);
}
