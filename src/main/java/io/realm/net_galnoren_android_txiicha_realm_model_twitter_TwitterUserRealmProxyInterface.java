package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterUserEntities;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterUserRealmProxyInterface {
    /**
     * owner_id and user_id are primitive longs, so a user record carries a numeric user_id that is
     * never null alongside the String id below.
     */
    public long realmGet$owner_id();
    public long realmGet$user_id();
    public void realmSet$owner_id(long value);
    public void realmSet$user_id(long value);
    public String realmGet$id();
    public String realmGet$created_at();
    public String realmGet$modified_at();
    public void realmSet$id(String value);
    public void realmSet$created_at(String value);
    public void realmSet$modified_at(String value);
    public String realmGet$name();
    public String realmGet$screen_name();
    public String realmGet$location();
    public String realmGet$description();
    public String realmGet$url();
    public void realmSet$name(String value);
    public void realmSet$screen_name(String value);
    public void realmSet$location(String value);
    public void realmSet$description(String value);
    public void realmSet$url(String value);
    public boolean realmGet$verified();
    public boolean realmGet$is_protected();
    /**
     * The five counts are primitive int, so each always holds a number and never null.
     */
    public int realmGet$followers_count();
    public int realmGet$friends_count();
    public int realmGet$statuses_count();
    public int realmGet$favourites_count();
    public int realmGet$listed_count();
    public void realmSet$verified(boolean value);
    public void realmSet$is_protected(boolean value);
    public void realmSet$followers_count(int value);
    public void realmSet$friends_count(int value);
    public void realmSet$statuses_count(int value);
    public void realmSet$favourites_count(int value);
    public void realmSet$listed_count(int value);
    public String realmGet$profile_image_url();
    public String realmGet$profile_banner_url();
    public void realmSet$profile_image_url(String value);
    public void realmSet$profile_banner_url(String value);
    public TwitterUserEntities realmGet$entities();
    public void realmSet$entities(TwitterUserEntities value);
    /**
     * following and follow_request_sent are separate booleans, each set on its own.
     */
    public boolean realmGet$following();
    public boolean realmGet$follow_request_sent();
    public void realmSet$following(boolean value);
    public void realmSet$follow_request_sent(boolean value);
    /**
     * updated_time is a primitive long, like the field of the same name on the tweet record.
     */
    public long realmGet$updated_time();
    public void realmSet$updated_time(long value);
}
