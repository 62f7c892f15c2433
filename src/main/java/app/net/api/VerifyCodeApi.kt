package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Mails a verification code; action 1 signs up, 2 resets a password, 3 changes the email address.
 */
interface VerifyCodeApi {
    @FormUrlEncoded
    @POST("user/verify_code")
    fun sendVerifyCode(
        @Field("email") email: String,
        @Field("action") action: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
