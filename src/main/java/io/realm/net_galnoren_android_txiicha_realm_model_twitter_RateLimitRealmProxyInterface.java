/*
 * Declares getter and setter pairs for six rate-limit fields, from string ids and an update time
 * to a remaining count, a reset value and an owner id.
 */
package io.realm;

public interface net_galnoren_android_txiicha_realm_model_twitter_RateLimitRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
    /**
     * The remaining count, reset value and owner id use boxed types, so unlike primitive fields
     * they can hold null.
     */
    public Integer realmGet$x_rate_limit_remaining();
    public void realmSet$x_rate_limit_remaining(Integer value);
    public Long realmGet$x_rate_limit_reset();
    public void realmSet$x_rate_limit_reset(Long value);
    public String realmGet$rate_limit_id();
    public void realmSet$rate_limit_id(String value);
    public Long realmGet$owner_id();
    public void realmSet$owner_id(Long value);
}
