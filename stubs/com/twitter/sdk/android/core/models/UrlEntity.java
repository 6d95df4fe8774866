// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class UrlEntity extends Entity {
    @SerializedName("url")
    public String url;

    @SerializedName("expanded_url")
    public String expandedUrl;

    @SerializedName("display_url")
    public String displayUrl;
}
