/*
 * Retrofit interface for user/reset_password; the user is identified only by email, with no user
 * id.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Sets a new password with a mailed verification code.
 */
interface ResetPasswordApi {
    /**
     * Sends the new password with the code; the server's reply returns as a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("user/reset_password")
    fun resetPassword(
        @Field("password") password: String,
        @Field("email") email: String,
        @Field("verify_code") verifyCode: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
