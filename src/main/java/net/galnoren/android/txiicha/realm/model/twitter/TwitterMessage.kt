/*
 * Stores direct messages in Realm, one row per message id, indexed by owner, conversation partner,
 * sender and recipient. A message is built from a DirectMessage, and both users and the entities
 * are converted along the way. Each companion helper opens its own Realm and closes it with use.
 * One derives a since-id from the stored messages of one direction. The other deletes a message
 * and keeps the messages column pointing at the latest remaining message with the same friend.
 */
package net.galnoren.android.txiicha.realm.model.twitter

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.Sort
import net.galnoren.android.fabric.twitter.DirectMessage
import net.galnoren.android.txiicha.realm.RealmManager
import net.galnoren.android.txiicha.realm.model.Column
import net.galnoren.android.txiicha.realm.model.ColumnData
import net.galnoren.android.txiicha.realm.model.ColumnDataMessage
import net.galnoren.android.txiicha.util.DirectMessageColumn.Direction
import net.galnoren.android.util.TextUtil

open class TwitterMessage(
		id: Long = 0L,
		owner_id: Long = 0L,
		friend_user_id: Long = 0L,
		sender_user_id: Long = 0L,
		receipient_user_id: Long = 0L,
		created_at: String = TextUtil.empty,
		sender_user: TwitterUser? = null,
		recipient_user: TwitterUser? = null,
		entities: TwitterTweetEntities? = null,
		text: String = TextUtil.empty): RealmObject() {

	@PrimaryKey
	var id = 0L
	@Index
	var owner_id = 0L
	@Index
	var friend_user_id = 0L
	@Index
	var sender_user_id = 0L         // 送信者のID
	@Index
	var receipient_user_id = 0L     // 受信者のID
	var created_at = TextUtil.empty
	var sender_user: TwitterUser? = null
	var recipient_user: TwitterUser? = null
	var entities: TwitterTweetEntities? = null
	var text = TextUtil.empty

	/**
	 * Constant names are used as Realm field names in queries, so each must match its property
	 * name exactly, spelling included.
	 */
	enum class MessageField {
		id, owner_id, friend_user_id, created_at, sender_user_id, receipient_user_id, text
	}

	companion object {
		// Largest stored message id for the given direction, minus one; null when none is stored
		fun findSinceId(ownerId: Long, direction: Direction): Long? {
			RealmManager.openRealm().use { realm ->
				val query = realm.where(TwitterMessage::class.java)
						.equalTo(TwitterMessage.MessageField.owner_id.name, ownerId)

				// Any direction other than sent filters on the recipient, that is, on messages the
				// owner received.
				if (direction == Direction.sent) {
					query.equalTo(MessageField.sender_user_id.name, ownerId)
				} else {
					query.equalTo(MessageField.receipient_user_id.name, ownerId)
				}

				val max = query.max(MessageField.id.name)
				// For example, stored ids 480 and 500 give 499, and when no row matches, max
				// returns null.
				return if (max != null) max.toLong() - 1L else null
			}
		}

		// Deletes the message; if it was linked to the messages column, links the latest remaining message with the friend instead
		fun deleteMessage(ownerId: Long, friendUserId: Long, messageId: Long) {
			RealmManager.openRealm().use { realm ->
				realm.executeTransaction {
					// When the owner has no messages column data, the whole transaction does
					// nothing, and the message itself is not deleted either.
					val columnData = ColumnData.findInRealm(realm, ownerId, ownerId, Column.Screen.messages)
					if (columnData != null) {
						// This is checked before the deletes below, because they remove the very
						// link it looks for.
						val exists = realm.where(ColumnDataMessage::class.java)
								.equalTo(ColumnDataMessage.Field.column_data_key.name, columnData.key)
								.equalTo(ColumnDataMessage.Field.message_id.name, messageId)
								.count() > 0L
						realm.where(TwitterMessage::class.java)
								.equalTo(TwitterMessage.MessageField.id.name, messageId)
								.findAll()
								.deleteAllFromRealm()
						// Removes links to this message from every column data, not only from the
						// messages column.
						realm.where(ColumnDataMessage::class.java)
								.equalTo(ColumnDataMessage.Field.message_id.name, messageId)
								.findAll()
								.deleteAllFromRealm()
						if (exists) {
							// The newest remaining message with the same friend, chosen by the
							// highest id.
							val column = realm.where(TwitterMessage::class.java)
									.equalTo(TwitterMessage.MessageField.owner_id.name, ownerId)
									.equalTo(TwitterMessage.MessageField.friend_user_id.name, friendUserId)
									.sort(TwitterMessage.MessageField.id.name, Sort.DESCENDING)
									.findFirst()
							if (column != null) {
								val lastMessage = ColumnDataMessage(
												ColumnDataMessage.makeKey(columnData.key, column.id),
												columnData.key, column.id, false, columnData, column)
								// Links that message to the messages column in place of the
								// deleted one.
								realm.insertOrUpdate(lastMessage)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * friend_user_id picks the party other than the owner: with owner 10, sender 20 and recipient
	 * 10 it is 20; with owner 10, sender 10 and recipient 30 it is 30.
	 */
	constructor(ownerId: Long, screenName: String?, customDirectMessage: DirectMessage): this(
			id = customDirectMessage.id,
			owner_id = ownerId,
			friend_user_id = if (ownerId != customDirectMessage.sender.id) customDirectMessage.sender.id else customDirectMessage.recipient.id,
			sender_user_id = customDirectMessage.sender.id,
			receipient_user_id = customDirectMessage.recipient.id,
			created_at = customDirectMessage.createdAt,
			sender_user = TwitterUser.from(ownerId, screenName, customDirectMessage.sender),
			recipient_user = TwitterUser.from(ownerId, screenName, customDirectMessage.recipient),
			entities = TwitterTweetEntities.fromTweetEntities(customDirectMessage.entities),
			text = customDirectMessage.text)


	init {
		this.id = id
		this.owner_id = owner_id
		this.friend_user_id = friend_user_id
		this.sender_user_id = sender_user_id
		this.receipient_user_id = receipient_user_id
		this.created_at = created_at
		this.sender_user = sender_user
		this.recipient_user = recipient_user
		this.entities = entities
		this.text = text
	}
}
