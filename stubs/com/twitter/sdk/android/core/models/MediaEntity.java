// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MediaEntity extends UrlEntity {
    @SerializedName("id")
    public long id;

    @SerializedName("media_url")
    public String mediaUrl;

    @SerializedName("media_url_https")
    public String mediaUrlHttps;

    @SerializedName("sizes")
    public Sizes sizes;

    @SerializedName("source_status_id")
    public Long sourceStatusId;

    @SerializedName("type")
    public String type;

    @SerializedName("video_info")
    public VideoInfo videoInfo;

    public static class Sizes {
        @SerializedName("medium")
        public Size medium;

        @SerializedName("thumb")
        public Size thumb;

        @SerializedName("small")
        public Size small;

        @SerializedName("large")
        public Size large;
    }

    public static class Size {
        @SerializedName("w")
        public int w;

        @SerializedName("h")
        public int h;

        @SerializedName("resize")
        public String resize;
    }
}
