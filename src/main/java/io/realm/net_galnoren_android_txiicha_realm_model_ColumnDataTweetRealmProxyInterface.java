/*
 * Declares the accessor contract for a tweet entry inside a column's data, with a realmGet$ reader
 * and realmSet$ writer per persisted field.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnDataTweetRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public boolean realmGet$is_progress();
    public void realmSet$is_progress(boolean value);
    public boolean realmGet$is_more_tweets();
    public void realmSet$is_more_tweets(boolean value);
    public long realmGet$tweet_id();
    public void realmSet$tweet_id(long value);
    public String realmGet$column_data_key();
    public void realmSet$column_data_key(String value);
    /**
     * order_index is a primitive long, separate from tweet_id, and its getter cannot return null.
     */
    public long realmGet$order_index();
    public void realmSet$order_index(long value);
    /**
     * This pair and the column_data pair pass whole linked model objects rather than plain values.
     */
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet realmGet$tweet();
    public void realmSet$tweet(net.galnoren.android.txiicha.realm.model.twitter.TwitterTweet value);
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data();
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value);
}
