// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
// The error code and message come from the first entry of the body's "errors" array.
package com.twitter.sdk.android.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import retrofit2.Response;

public class TwitterApiException extends TwitterException {
    private final Response response;
    private int errorCode;
    private String errorMessage;

    public TwitterApiException(Response response) {
        super("HTTP request failed, Status: " + response.code());
        this.response = response;
        try {
            JsonObject body = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
            JsonArray errors = body.getAsJsonArray("errors");
            if (errors != null && errors.size() > 0) {
                JsonObject error = errors.get(0).getAsJsonObject();
                errorCode = error.get("code").getAsInt();
                errorMessage = error.get("message").getAsString();
            }
        } catch (Exception ignored) {
            // a body that is not Twitter's error JSON leaves code 0 and no message
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Response getResponse() {
        return response;
    }
}
