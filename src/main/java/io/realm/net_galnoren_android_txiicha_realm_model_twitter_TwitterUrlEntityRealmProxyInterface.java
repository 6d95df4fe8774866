package io.realm;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterUrlEntityRealmProxyInterface {
    public String realmGet$url();
    public String realmGet$expanded_url();
    public String realmGet$display_url();
    /**
     * The offsets are primitive ints, so they always hold a number and can't be null.
     */
    public int realmGet$start();
    public int realmGet$end();
    public void realmSet$url(String value);
    public void realmSet$expanded_url(String value);
    public void realmSet$display_url(String value);
    public void realmSet$start(int value);
    public void realmSet$end(int value);
}
