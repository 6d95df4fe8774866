// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserEntities {
    @SerializedName("url")
    public UrlEntities url;

    @SerializedName("description")
    public UrlEntities description;

    public static class UrlEntities {
        @SerializedName("urls")
        public List<UrlEntity> urls;
    }
}
