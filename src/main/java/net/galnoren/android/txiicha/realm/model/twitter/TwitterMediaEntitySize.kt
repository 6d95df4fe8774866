package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.a.k
import io.realm.RealmObject

open class TwitterMediaEntitySize(
        open var w: Int = 0,
        open var h: Int = 0,
        open var resize: String? = null
) : RealmObject() {

    /**
     * The source fields are passed by position, with a, b and c going to w, h and resize in that
     * order.
     */
    constructor(source: k.a_2) : this(
            source.a,
            source.b,
            source.c
    )

}
