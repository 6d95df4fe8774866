/*
 * Two multipart uploads to the same endpoint, both returning the Twitter Kit Media model. The
 * longer overload adds additional_owners and media_category parts.
 */
package net.galnoren.android.fabric.twitter

import com.twitter.sdk.android.core.models.Media
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.*

interface CustomMediaService {

    // A null RequestBody is left out of the multipart body, so a caller can send just one of media
    // and media_data.
    @Multipart
    @POST("1.1/media/upload.json")
    fun upload(@Part("media") media: RequestBody?,
               @Part("media_data") mediaData: RequestBody?): Call<Media>

    @Multipart
    @POST("1.1/media/upload.json")
    fun upload(@Part("media") media: RequestBody?,
               @Part("media_data") mediaData: RequestBody?,
               @Part("additional_owners") additionalOwners: RequestBody?,
               @Part("media_category") mediaCategory: RequestBody?): Call<Media>
}
