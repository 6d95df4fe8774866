package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.a.n
import io.realm.RealmObject

/**
 * Every parameter has a default, so Realm gets the no-argument constructor it needs.
 */
open class TwitterPlace constructor(
        open var country: String? = null,
        open var country_code: String? = null,
        open var full_name: String? = null,
        open var id: String? = null,
        open var name: String? = null,
        open var place_type: String? = null,
        open var url: String? = null
) : RealmObject() {

    constructor(place: n) : this(
            place.a, place.b, place.c, place.d, place.e, place.f, place.g
    )

    companion object {
        // A null place gives null, not an empty record.
        fun fromPlace(place: n?): TwitterPlace? = if (place == null) null else TwitterPlace(place)
    }
}
