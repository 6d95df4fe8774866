// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core;

public class Twitter {
    static TwitterConfig config;

    public static void initialize(TwitterConfig config) {
        Twitter.config = config;
        TwitterCore.reset();
    }
}
