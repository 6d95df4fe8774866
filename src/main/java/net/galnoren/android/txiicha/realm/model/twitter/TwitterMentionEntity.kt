/*
 * Stores a user mention and its character range in the text as a Realm object. Mentions from
 * twitter4j and from the Twitter SDK each map field by field through their own constructor. The
 * companion helpers convert whole collections and keep their order.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import com.twitter.sdk.android.core.models.MentionEntity
import io.realm.RealmList
import io.realm.RealmObject
import twitter4j.UserMentionEntity

open class TwitterMentionEntity(
		id: Long? = 0,
		name: String? = null,
		screen_name: String? = null,
		start: Int = 0,
		end: Int = 0): RealmObject() {

	/**
	 * The constructor defaults id to 0, so this stays null only when null is passed or assigned
	 * directly.
	 */
	var id: Long?  = null
	var name: String? = null
	var screen_name: String?  = null
	var start: Int = 0
	var end: Int = 0

	constructor(source: UserMentionEntity): this(
			id = source.id,
			name = source.name,
			screen_name = source.screenName,
			start = source.start,
			end = source.end)

	constructor(source: MentionEntity): this(
			id = source.id,
			name = source.name,
			screen_name = source.screenName,
			start = source.start,
			end = source.end)

	companion object {
		// Null input gives null, while an empty list gives an empty RealmList, so callers can tell
		// a missing list from an empty one.
		fun fromList(list: List<MentionEntity>?): RealmList<TwitterMentionEntity>? {
			if (list == null) return null

			val mentionList = RealmList<TwitterMentionEntity>()
			for (d in list) {
				mentionList.add(TwitterMentionEntity(d))
			}
			return mentionList
		}

		fun fromArray(array: Array<UserMentionEntity>?): RealmList<TwitterMentionEntity>? {
			if (array == null) return null

			val mentionList = RealmList<TwitterMentionEntity>()
			for (mention in array) {
				mentionList.add(TwitterMentionEntity(mention))
			}
			return mentionList
		}
	}

	init {
		this.id = id
		this.name = name
		this.screen_name = screen_name
		this.start = start
		this.end = end
	}
}
