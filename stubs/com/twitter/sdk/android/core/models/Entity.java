// Stand-in for Twitter Kit 3.x (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Base of the text entities: "indices" holds start and end. */
public class Entity {
    @SerializedName("indices")
    public List<Integer> indices;

    public int getStart() {
        return indices.get(0);
    }

    public int getEnd() {
        return indices.get(1);
    }
}
