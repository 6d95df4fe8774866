// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
// Keeps the signed-in session in the app's shared preferences, so it outlives a restart.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    private final SharedPreferences prefs;
    private TwitterSession activeSession;

    SessionManager(Context context) {
        // Without a config context the session is kept in memory only and is lost on restart,
        // unlike Twitter Kit, which always persists it.
        prefs = context == null ? null : context.getSharedPreferences("twitter_kit_session", Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains("user_id")) {
            activeSession = new TwitterSession(
                    new TwitterAuthToken(prefs.getString("token", null), prefs.getString("secret", null)),
                    prefs.getLong("user_id", 0), prefs.getString("user_name", null));
        }
    }

    public TwitterSession getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(TwitterSession session) {
        activeSession = session;
        if (prefs != null) {
            prefs.edit().putLong("user_id", session.getUserId()).putString("user_name", session.getUserName())
                    .putString("token", session.getAuthToken().token)
                    .putString("secret", session.getAuthToken().secret).apply();
        }
    }

    public void clearActiveSession() {
        activeSession = null;
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
