// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoInfo {
    @SerializedName("aspect_ratio")
    public List<Integer> aspectRatio;

    @SerializedName("duration_millis")
    public long durationMillis;

    @SerializedName("variants")
    public List<Variant> variants;

    public static class Variant {
        @SerializedName("bitrate")
        public long bitrate;

        @SerializedName("content_type")
        public String contentType;

        @SerializedName("url")
        public String url;
    }
}
