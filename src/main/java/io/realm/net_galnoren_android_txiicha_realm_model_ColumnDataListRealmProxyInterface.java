/* The accessor interface Realm Java 5.x generates for ColumnDataList (absent from the tree); the
 * generated ColumnDataList proxy beside it implements it. */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnDataListRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$column_data_key();
    public void realmSet$column_data_key(String value);
    public long realmGet$list_id();
    public void realmSet$list_id(long value);
    public long realmGet$index();
    public void realmSet$index(long value);
    public net.galnoren.android.txiicha.realm.model.ColumnData realmGet$column_data();
    public void realmSet$column_data(net.galnoren.android.txiicha.realm.model.ColumnData value);
    public net.galnoren.android.txiicha.realm.model.twitter.TwitterList realmGet$list();
    public void realmSet$list(net.galnoren.android.txiicha.realm.model.twitter.TwitterList value);
}
