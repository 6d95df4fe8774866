// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/** Answer of media/upload. */
public class Media {
    @SerializedName("media_id")
    public long mediaId;
}
