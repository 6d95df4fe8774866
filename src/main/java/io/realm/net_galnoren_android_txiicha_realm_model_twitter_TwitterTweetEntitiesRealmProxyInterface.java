package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterHashtagEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMediaEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterMentionEntity;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUrlEntity;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetEntitiesRealmProxyInterface {
    public RealmList<TwitterHashtagEntity> realmGet$hashtags();
    public RealmList<TwitterMediaEntity> realmGet$media();
    public RealmList<TwitterMentionEntity> realmGet$user_mentions();
    public RealmList<TwitterUrlEntity> realmGet$urls();
    /**
     * Each setter replaces a whole list at once. There are no per-element methods here, so single
     * entities are changed through the RealmList that the matching getter returns.
     */
    public void realmSet$hashtags(RealmList<TwitterHashtagEntity> value);
    public void realmSet$media(RealmList<TwitterMediaEntity> value);
    public void realmSet$user_mentions(RealmList<TwitterMentionEntity> value);
    public void realmSet$urls(RealmList<TwitterUrlEntity> value);
}
