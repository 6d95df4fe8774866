// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
// Services are real Retrofit interfaces on the API base URL given by the system property
// "twitterkit.api.baseUrl" (default Twitter's own host). Requests carry the session's OAuth token in
// the Authorization header (unsigned: the stand-in does no OAuth).
package com.twitter.sdk.android.core;

import java.util.concurrent.ConcurrentHashMap;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Retrofit retrofit;

    public TwitterApiClient(TwitterSession session) {
        OkHttpClient client = HTTP.newBuilder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            String header = authorizationHeader(session);
            if (header != null) {
                request.header("Authorization", header);
            }
            return chain.proceed(request.build());
        }).build();
        retrofit = new Retrofit.Builder().baseUrl(baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    static String baseUrl() {
        return System.getProperty("twitterkit.api.baseUrl", "https://api.twitter.com/");
    }

    static String authorizationHeader(TwitterSession session) {
        TwitterAuthConfig config = TwitterCore.getInstance().getAuthConfig();
        String key = config == null ? "" : config.getConsumerKey();
        if (session == null) {
            return "OAuth oauth_consumer_key=\"" + key + "\"";
        }
        return "OAuth oauth_consumer_key=\"" + key + "\", oauth_token=\"" + session.getAuthToken().token + "\"";
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> cls) {
        return (T) services.computeIfAbsent(cls, retrofit::create);
    }
}
