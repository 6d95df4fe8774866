/*
 * Declares the accessor contract for an active-menu record, pairing a realmGet$ reader with a
 * realmSet$ writer for each persisted field.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_MenuActiveDataRealmProxyInterface {
    public long realmGet$index_primary();
    public void realmSet$index_primary(long value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public long realmGet$owner_id();
    public void realmSet$owner_id(long value);
    /**
     * These two pairs pass linked ColumnData and MenuBar objects rather than plain values.
     */
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data();
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value);
    public net.galnoren.android.txiicha.realm.model.MenuBar realmGet$menu_bar();
    public void realmSet$menu_bar(net.galnoren.android.txiicha.realm.model.MenuBar value);
}
