// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class MentionEntity extends Entity {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("screen_name")
    public String screenName;
}
