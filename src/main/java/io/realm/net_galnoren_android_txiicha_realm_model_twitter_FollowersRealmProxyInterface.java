/*
 * Declares getter and setter pairs for three fields of a stored record: owner id, string key, user
 * id.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_twitter_FollowersRealmProxyInterface {
    public long realmGet$owner_id();
    public void realmSet$owner_id(long value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public long realmGet$user_id();
    public void realmSet$user_id(long value);
}
