/*
 * Copies a Twitter Kit Place into a Realm object with the same seven string fields. fromPlace
 * turns a null place into null, so callers can convert an optional place without checking first.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.Place
import io.realm.RealmObject

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which Realm
 * needs to create instances.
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

    constructor(place: Place) : this(
            place.country, place.countryCode, place.fullName, place.id, place.name, place.placeType, place.url
    )

    companion object {
        fun fromPlace(place: Place?): TwitterPlace? = if (place == null) null else TwitterPlace(place)
    }
}
