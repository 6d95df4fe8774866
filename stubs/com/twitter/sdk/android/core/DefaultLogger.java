// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core;

public class DefaultLogger {
    public DefaultLogger(int logLevel) {
    }
}
