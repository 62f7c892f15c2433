/*
 * Retrofit interface for user/register; its single call takes no user id.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Creates an account.
 */
interface RegisterApi {
    /**
     * All five values go as form fields, including user_photo_url, and the reply comes back
     * unparsed.
     */
    @FormUrlEncoded
    @POST("user/register")
    fun register(
        @Field("user_name") userName: String,
        @Field("password") password: String,
        @Field("email") email: String,
        @Field("user_photo_url") userPhotoUrl: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
