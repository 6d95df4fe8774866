package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterUserUrlEntities;

/**
 * Both url and description hold a TwitterUserUrlEntities object, not a String.
 */
public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterUserEntitiesRealmProxyInterface {
    public TwitterUserUrlEntities realmGet$url();
    public TwitterUserUrlEntities realmGet$description();
    public void realmSet$url(TwitterUserUrlEntities value);
    public void realmSet$description(TwitterUserUrlEntities value);
}
