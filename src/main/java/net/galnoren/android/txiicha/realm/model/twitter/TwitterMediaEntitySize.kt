package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.MediaEntity
import io.realm.RealmObject

open class TwitterMediaEntitySize(
        open var w: Int = 0,
        open var h: Int = 0,
        open var resize: String? = null
) : RealmObject() {

    /**
     * The source fields are passed by position, in the order w, h, resize, into the fields of the same
     * names.
     */
    constructor(source: MediaEntity.Size) : this(
            source.w,
            source.h,
            source.resize
    )

}
