package net.galnoren.android.fabric.twitter;

import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.models.TweetEntities;

/**
 * Gson model of a direct message. Java, so callers may read the id as a field or by getId().
 */
public class DirectMessage {

    @SerializedName("id")
    public long id;

    @SerializedName("created_at")
    public String createdAt = "";

    @SerializedName("sender")
    public UserProfile sender;

    @SerializedName("recipient")
    public UserProfile recipient;

    @SerializedName("entities")
    public TweetEntities entities;

    @SerializedName("text")
    public String text = "";

    public long getId() {
        return id;
    }
}
