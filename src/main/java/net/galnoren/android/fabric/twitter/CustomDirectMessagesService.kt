/*
 * Retrofit calls for direct messages. The two GET lists page by since_id, max_id and count,
 * destroy posts a form, and new_ sends a JSON event body. Each returns an unexecuted Call.
 */
package net.galnoren.android.fabric.twitter

import retrofit2.Call
import retrofit2.http.*

interface CustomDirectMessagesService {

    @GET("1.1/direct_messages/sent.json")
    fun sent(@Query("full_text") fullText: String?,
             @Query("since_id") sinceId: Long?,
             @Query("max_id") maxId: Long?,
             @Query("count") count: Int?,
             @Query("page") page: Int?,
             @Query("include_entities") includeEntities: Boolean?): Call<List<DirectMessage>>

    @GET("1.1/direct_messages.json")
    fun directMessages(@Query("full_text") fullText: String?,
                       @Query("since_id") sinceId: Long?,
                       @Query("max_id") maxId: Long?,
                       @Query("count") count: Int?,
                       @Query("include_entities") includeEntities: Boolean?,
                       @Query("skip_status") skipStatus: Boolean?): Call<List<DirectMessage>>

    // Form-encoded, so id and include_entities travel in the POST body, and a null
    // include_entities is dropped.
    @FormUrlEncoded
    @POST("1.1/direct_messages/destroy.json")
    fun destroy(@Field("id") id: Long,
                @Field("include_entities") includeEntities: Boolean?): Call<DirectMessage>

    // There is no form annotation here: Body makes the converter serialize the whole
    // NewEventRequest, and the answer is left untyped as Any.
    @POST("1.1/direct_messages/events/new.json")
    fun new_(@Body request: NewEventRequest): Call<Any>
}
