package io.realm;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterMentionEntityRealmProxyInterface {
    public int realmGet$start();
    public int realmGet$end();
    /**
     * The id is a boxed Long, unlike the primitive int offsets, so it can be stored as null.
     */
    public Long realmGet$id();
    public String realmGet$name();
    public String realmGet$screen_name();
    public void realmSet$start(int value);
    public void realmSet$end(int value);
    public void realmSet$id(Long value);
    public void realmSet$name(String value);
    public void realmSet$screen_name(String value);
}
