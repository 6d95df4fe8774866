/* Stand-in for the Realm Java 5.x proxy class generated for this model (see RealmProxyStandIn). */
package io.realm;

public class net_galnoren_android_txiicha_realm_model_twitter_TwitterMessageRealmProxy extends RealmProxyStandIn {
}
