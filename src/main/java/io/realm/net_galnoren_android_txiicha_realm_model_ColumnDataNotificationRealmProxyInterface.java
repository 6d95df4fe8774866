/*
 * Declares the accessor contract for a notification held in a column's data, pairing a realmGet$
 * reader with a realmSet$ writer for each persisted field.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnDataNotificationRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$column_data_key();
    public void realmSet$column_data_key(String value);
    /**
     * notification_time is a primitive long, so its getter cannot return null.
     */
    public long realmGet$notification_time();
    public void realmSet$notification_time(long value);
    public String realmGet$notification_key();
    public void realmSet$notification_key(String value);
    /**
     * This pair and the column_data pair hand over linked model objects rather than plain values.
     */
    public net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel realmGet$streamNotificationModel();
    public void realmSet$streamNotificationModel(net.galnoren.android.txiicha.realm.model.twitter.StreamNotificationModel value);
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data();
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value);
}
