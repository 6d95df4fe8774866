/*
 * Nested Gson classes that serialize into the JSON body of the direct-message events call. Each
 * class is one object level of that body, from the event down to the media id.
 */
package net.galnoren.android.fabric.twitter

import com.google.gson.annotations.SerializedName

/**
 * Body of direct_messages/events/new:
 * {"event": {"type": "message_create", "message_create": {"target": {"recipient_id": …},
 * "message_data": {"text": …, "attachment": {"type": "media", "media": {"id": …}}}}}}
 */
class NewEventRequest(@SerializedName("event") val event: MessageEvent)

class MessageEvent(@SerializedName("type") val type: String,
                   @SerializedName("message_create") val messageCreate: MessageCreate)

class MessageCreate(@SerializedName("target") val target: MessageTarget,
                    @SerializedName("message_data") val messageData: MessageData)

class MessageTarget(@SerializedName("recipient_id") val recipientId: Long)

/**
 * A null attachment sends a text-only message. Under Gson's default settings null fields are not
 * written, so no attachment key appears.
 */
class MessageData(@SerializedName("text") val text: String,
                  @SerializedName("attachment") val attachment: Attachment?)

/**
 * type defaults to "media", so a caller need pass only the AttachmentMedia.
 */
class Attachment(@SerializedName("type") val type: String = "media",
                 @SerializedName("media") val media: AttachmentMedia)

class AttachmentMedia(@SerializedName("id") val id: Long)
