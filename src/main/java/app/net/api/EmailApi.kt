/*
 * Retrofit interface that form-posts to user/email and hands back the raw body.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Changes the email address of a user.
 */
interface EmailApi {
    /**
     * The new address and the mailed code travel together in one POST; the body comes back
     * unparsed.
     */
    @FormUrlEncoded
    @POST("user/email")
    fun updateEmail(
        @Field("user_id") userId: Int,
        @Field("email") email: String,
        @Field("verify_code") verifyCode: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
