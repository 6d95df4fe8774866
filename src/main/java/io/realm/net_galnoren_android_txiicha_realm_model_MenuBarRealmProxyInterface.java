/*
 * Declares the accessor contract for a menu bar. It has a long id and three string fields, each
 * read and written through a realmGet$/realmSet$ pair.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_MenuBarRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$is_replace();
    public void realmSet$is_replace(String value);
    public String realmGet$how_to_unlock();
    public void realmSet$how_to_unlock(String value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
}
