/*
 * Persists the four size variants of a media entity as one Realm object. It is built either from
 * already converted sizes or, through the secondary constructor, directly from the Twitter SDK's
 * MediaEntity.Sizes.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.MediaEntity
import io.realm.RealmObject

open class TwitterMediaEntitySizes(
	medium: TwitterMediaEntitySize? = null,
	thumb: TwitterMediaEntitySize? = null,
	small: TwitterMediaEntitySize? = null,
	large: TwitterMediaEntitySize? = null) : RealmObject() {

	var medium: TwitterMediaEntitySize? = null
	var thumb:  TwitterMediaEntitySize? = null
	var small:  TwitterMediaEntitySize? = null
	var large:  TwitterMediaEntitySize? = null

	constructor(source: MediaEntity.Sizes): this(
			TwitterMediaEntitySize(source.medium),
			TwitterMediaEntitySize(source.thumb),
			TwitterMediaEntitySize(source.small),
			TwitterMediaEntitySize(source.large))

	/**
	 * The constructor parameters are not properties, so they are copied here, after the property
	 * initializers have set each field to null.
	 */
	init {
		this.medium = medium
		this.thumb = thumb
		this.small = small
		this.large = large
	}
}
