/*
 * Declares the read and write contract for a message entry inside a column's data, with one
 * realmGet$ reader and one realmSet$ writer per persisted field. Callers go through these accessor
 * pairs instead of touching fields directly.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnDataMessageRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public boolean realmGet$is_progress();
    public void realmSet$is_progress(boolean value);
    public boolean realmGet$is_more();
    public void realmSet$is_more(boolean value);
    public long realmGet$message_id();
    public void realmSet$message_id(long value);
    public String realmGet$column_data_key();
    public void realmSet$column_data_key(String value);
    /**
     * The message and column_data pairs return and take whole model objects, while message_id and
     * column_data_key are separate plain values.
     */
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage realmGet$message();
    public void realmSet$message(net.galnoren.android.txiicha.realm.model.twitter.TwitterMessage value);
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data();
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value);
}
