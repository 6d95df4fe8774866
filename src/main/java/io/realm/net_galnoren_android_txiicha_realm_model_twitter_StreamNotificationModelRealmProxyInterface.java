/*
 * Declares getter and setter pairs for a stream notification record. It holds a key, an owner id,
 * a type string and an update time, along with links to TwitterUser, TwitterTweet and TwitterList
 * objects. Each field is read and written only through these paired methods.
 */
package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterList;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser;

public interface net_galnoren_android_txiicha_realm_model_twitter_StreamNotificationModelRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public long realmGet$owner_id();
    public void realmSet$owner_id(long value);
    public String realmGet$notification_type();
    public void realmSet$notification_type(String value);
    /**
     * Three fields share the TwitterUser type, so passing a user to the wrong one of source_user,
     * target_user or list_owner still compiles.
     */
    public TwitterUser realmGet$source_user();
    public void realmSet$source_user(TwitterUser value);
    public TwitterUser realmGet$target_user();
    public void realmSet$target_user(TwitterUser value);
    public TwitterTweet realmGet$tweet();
    public void realmSet$tweet(TwitterTweet value);
    public TwitterList realmGet$list();
    public void realmSet$list(TwitterList value);
    public long realmGet$updated_time();
    public void realmSet$updated_time(long value);
    public TwitterUser realmGet$list_owner();
    public void realmSet$list_owner(TwitterUser value);
}
