package io.realm;

import net.galnoren.android.txiicha.realm.model.twitter.TwitterCurrentUserRetweet;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterPlace;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterTweetEntities;
import net.galnoren.android.txiicha.realm.model.twitter.TwitterUser;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterTweetRealmProxyInterface {
    /**
     * owner_id is a primitive long, so it can't be null, unlike the boxed Long ids further down.
     */
    public long realmGet$owner_id();
    public void realmSet$owner_id(long value);
    /**
     * This id is a String, while tweet_id further down is a primitive long; the record carries
     * both.
     */
    public String realmGet$id();
    /**
     * This is a boxed Long, so it can hold null. It is kept apart from the quoted_status link
     * below, and the two are set by different calls.
     */
    public Long realmGet$quoted_status_id();
    public void realmSet$id(String value);
    public void realmSet$quoted_status_id(Long value);
    public TwitterTweet realmGet$quoted_status();
    public void realmSet$quoted_status(TwitterTweet value);
    public TwitterTweet realmGet$retweeted_status();
    public void realmSet$retweeted_status(TwitterTweet value);
    public String realmGet$created_at();
    public String realmGet$modified_at();
    public void realmSet$created_at(String value);
    public void realmSet$modified_at(String value);
    /**
     * There are two links of the same type, entities and extendedEntities, and each is set on its
     * own.
     */
    public TwitterTweetEntities realmGet$entities();
    public TwitterTweetEntities realmGet$extendedEntities();
    public void realmSet$entities(TwitterTweetEntities value);
    public void realmSet$extendedEntities(TwitterTweetEntities value);
    public String realmGet$source();
    public boolean realmGet$retweeted();
    public void realmSet$source(String value);
    public void realmSet$retweeted(boolean value);
    public int realmGet$retweet_count();
    public void realmSet$retweet_count(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    /**
     * The status and user ids are boxed Longs and the screen name is a String, so each reply field
     * can be null independently of the others.
     */
    public Long realmGet$in_reply_to_status_id();
    public Long realmGet$in_reply_to_user_id();
    public String realmGet$in_reply_to_screen_name();
    public void realmSet$in_reply_to_status_id(Long value);
    public void realmSet$in_reply_to_user_id(Long value);
    public void realmSet$in_reply_to_screen_name(String value);
    public TwitterPlace realmGet$place();
    public void realmSet$place(TwitterPlace value);
    public TwitterUser realmGet$user();
    public void realmSet$user(TwitterUser value);
    /**
     * There are four boxed Long fields for the reply and quote searches, a last tweet id and a
     * last time for each, and any of them can be null.
     */
    public Long realmGet$search_reply_last_tweet_id();
    public Long realmGet$search_reply_last_time();
    public Long realmGet$search_quote_last_tweet_id();
    public Long realmGet$search_quote_last_time();
    public void realmSet$search_reply_last_tweet_id(Long value);
    public void realmSet$search_reply_last_time(Long value);
    public void realmSet$search_quote_last_tweet_id(Long value);
    public void realmSet$search_quote_last_time(Long value);
    public TwitterCurrentUserRetweet realmGet$current_user_retweet();
    public void realmSet$current_user_retweet(TwitterCurrentUserRetweet value);
    public String realmGet$filter_level();
    public String realmGet$lang();
    public void realmSet$filter_level(String value);
    public void realmSet$lang(String value);
    public boolean realmGet$favorited();
    public int realmGet$favorite_count();
    public void realmSet$favorited(boolean value);
    public void realmSet$favorite_count(int value);
    /**
     * tweet_id and updated_time are primitive long, so unlike the Long search fields above they
     * always hold a number.
     */
    public long realmGet$tweet_id();
    public long realmGet$updated_time();
    public void realmSet$tweet_id(long value);
    public void realmSet$updated_time(long value);
}
