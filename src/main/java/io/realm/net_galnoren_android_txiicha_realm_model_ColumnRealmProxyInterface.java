/*
 * Declares the accessor contract for a column, with a realmGet$ reader and realmSet$ writer for
 * each of its four string fields.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_ColumnRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
    public String realmGet$icon_res_id();
    public void realmSet$icon_res_id(String value);
    public String realmGet$string_res_id();
    public void realmSet$string_res_id(String value);
}
