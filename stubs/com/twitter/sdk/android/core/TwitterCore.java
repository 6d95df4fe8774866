// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager sessionManager;

    private TwitterCore() {
        sessionManager = new SessionManager(Twitter.config == null ? null : Twitter.config.context);
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    /** A new initialize starts over, with the session stored under the new config's context. */
    static synchronized void reset() {
        instance = null;
    }

    public TwitterAuthConfig getAuthConfig() {
        return Twitter.config == null ? null : Twitter.config.authConfig;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
