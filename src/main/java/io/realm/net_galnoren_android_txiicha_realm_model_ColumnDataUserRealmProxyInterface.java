/*
 * Declares the accessor contract for a user entry inside a column's data. It gives one realmGet$
 * reader and one realmSet$ writer for each persisted field. These fields include progress flags,
 * ids, paging values and links to the user and column-data objects.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnDataUserRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public boolean realmGet$is_progress();
    public void realmSet$is_progress(boolean value);
    public boolean realmGet$is_more();
    public void realmSet$is_more(boolean value);
    public long realmGet$user_id();
    public void realmSet$user_id(long value);
    public String realmGet$column_data_key();
    public void realmSet$column_data_key(String value);
    /**
     * index and cursor are primitive longs, so their getters cannot return null.
     */
    public long realmGet$index();
    public void realmSet$index(long value);
    public long realmGet$cursor();
    public void realmSet$cursor(long value);
    /**
     * The user and column_data pairs hand over linked model objects rather than plain values.
     */
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterUser realmGet$user();
    public void realmSet$user(net.galnoren.android.txiicha.realm.model.twitter.TwitterUser value);
    public long realmGet$owner_id();
    public void realmSet$owner_id(long value);
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data();
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value);
}
