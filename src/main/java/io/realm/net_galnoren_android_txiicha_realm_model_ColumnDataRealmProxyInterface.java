/*
 * Declares the accessor contract for a column's data record. Each persisted field has a realmGet$
 * reader and a realmSet$ writer. The fields are a mix of plain strings and numbers, nullable boxed
 * rate-limit values, and links to user, column and tweet-data model objects. Other proxy
 * interfaces here also refer to this type through their column_data accessors.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnDataRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
    public String realmGet$column_key();
    public void realmSet$column_key(String value);
    /**
     * owner_id and user_id are separate long fields, each with its own accessor pair.
     */
    public long realmGet$owner_id();
    public void realmSet$owner_id(long value);
    public int realmGet$y();
    public void realmSet$y(int value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public int realmGet$time_id();
    public void realmSet$time_id(int value);
    public String realmGet$arg_str();
    public void realmSet$arg_str(String value);
    public long realmGet$arg_id();
    public void realmSet$arg_id(long value);
    public String realmGet$query();
    public void realmSet$query(String value);
    public String realmGet$query_options();
    public void realmSet$query_options(String value);
    public long realmGet$user_id();
    public void realmSet$user_id(long value);
    /**
     * next_sync_time and is_sync_enabled are primitives, so their getters cannot return null.
     */
    public long realmGet$next_sync_time();
    public void realmSet$next_sync_time(long value);
    public boolean realmGet$is_sync_enabled();
    public void realmSet$is_sync_enabled(boolean value);
    /**
     * Unlike the primitive fields above, these two use boxed Long and Integer, so their getters
     * may return null and their setters accept null.
     */
    public Long realmGet$x_rate_limit_reset();
    public void realmSet$x_rate_limit_reset(Long value);
    public Integer realmGet$x_rate_limit_remaining();
    public void realmSet$x_rate_limit_remaining(Integer value);
    /**
     * The last three pairs carry linked model objects rather than plain values.
     */
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterUser realmGet$user();
    public void realmSet$user(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser value);
    public net.galnoren.android.txiicha.realm.model.Column realmGet$column();
    public void realmSet$column(net.galnoren.android.txiicha.realm.model.Column value);
    public net.galnoren.android.txiicha.realm.model.TweetData realmGet$tweet_data();
    public void realmSet$tweet_data(net.galnoren.android.txiicha.realm.model.TweetData value);
}
