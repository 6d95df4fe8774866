/*
 * Declares the getter and setter pairs through which Realm reads and writes the four size links of
 * a media-entity sizes object. Each link points to a TwitterMediaEntitySize.
 */
package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntitySize;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterMediaEntitySizesRealmProxyInterface {
    public TwitterMediaEntitySize realmGet$thumb();
    public TwitterMediaEntitySize realmGet$small();
    public TwitterMediaEntitySize realmGet$medium();
    public TwitterMediaEntitySize realmGet$large();
    /**
     * Each setter replaces the whole linked size object for its slot.
     */
    public void realmSet$thumb(TwitterMediaEntitySize value);
    public void realmSet$small(TwitterMediaEntitySize value);
    public void realmSet$medium(TwitterMediaEntitySize value);
    public void realmSet$large(TwitterMediaEntitySize value);
}
