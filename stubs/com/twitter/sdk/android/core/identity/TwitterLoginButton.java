// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
// No real OAuth: a click asks the configured API host (TwitterApiClient's base URL) for the access
// token of the account it serves (POST oauth/access_token), makes that the active session and hands
// it to the callback on the main thread.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getText().length() == 0) {
            setText("Log in with Twitter");
        }
        setOnClickListener(v -> signIn());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /**
     * Does nothing here, since sign-in finishes on its own thread; in Twitter Kit this call
     * completes the login flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signIn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String base = System.getProperty("twitterkit.api.baseUrl", "https://api.twitter.com/");
                Request request = new Request.Builder().url(base + "oauth/access_token")
                        .post(RequestBody.create(null, new byte[0])).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new TwitterException("Sign-in failed, Status: " + response.code());
                    }
                    Uri form = Uri.parse("?" + response.body().string());
                    TwitterSession session = new TwitterSession(
                            new TwitterAuthToken(form.getQueryParameter("oauth_token"), form.getQueryParameter("oauth_token_secret")),
                            Long.parseLong(form.getQueryParameter("user_id")), form.getQueryParameter("screen_name"));
                    main.post(() -> {
                        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                        if (callback != null) {
                            callback.success(new Result<>(session, null));
                        }
                    });
                }
            } catch (Exception e) {
                TwitterException error = e instanceof TwitterException ? (TwitterException) e : new TwitterException(e.getMessage(), e);
                main.post(() -> {
                    if (callback != null) {
                        callback.failure(error);
                    }
                });
            }
        }).start();
    }
}
