// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class HashtagEntity extends Entity {
    @SerializedName("text")
    public String text;
}
