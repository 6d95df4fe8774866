package io.realm;

public interface net_galnoren_android_txiicha_realm_model_twitter_TwitterPlaceRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$country();
    public String realmGet$country_code();
    public String realmGet$name();
    public String realmGet$full_name();
    public String realmGet$place_type();
    public String realmGet$url();
    /**
     * This id is a String, unlike the long ids of the user and message records.
     */
    public void realmSet$id(String value);
    public void realmSet$country(String value);
    public void realmSet$country_code(String value);
    public void realmSet$name(String value);
    public void realmSet$full_name(String value);
    public void realmSet$place_type(String value);
    public void realmSet$url(String value);
}
