/*
 * Declares getter and setter pairs for a relationship record that links a source id to a target
 * id, keyed by a string, with a boolean can_dm flag.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_twitter_RelationshipRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public long realmGet$source_id();
    public void realmSet$source_id(long value);
    public long realmGet$target_id();
    public void realmSet$target_id(long value);
    public boolean realmGet$can_dm();
    public void realmSet$can_dm(boolean value);
}
