// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TweetEntities {
    @SerializedName("urls")
    public List<UrlEntity> urls;

    @SerializedName("user_mentions")
    public List<MentionEntity> userMentions;

    @SerializedName("media")
    public List<MediaEntity> media;

    @SerializedName("hashtags")
    public List<HashtagEntity> hashtags;
}
