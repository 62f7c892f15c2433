/*
 * Retrofit interface that form-posts to user/profile_photo and returns the raw body.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Records the uploaded profile photo of a user.
 */
interface ProfilePhotoApi {
    /**
     * key is sent exactly as given under the form field named key.
     */
    @FormUrlEncoded
    @POST("user/profile_photo")
    fun updateProfilePhoto(
        @Field("user_id") userId: Int,
        @Field("key") key: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
