/*
 * Retrofit interface for user/signin; one form field carries either the username or the email
 * address.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Signs in with a username or an email address.
 */
interface SigninApi {
    /**
     * device_token and device are sent unchanged alongside the credentials; the caller parses the
     * raw body.
     */
    @FormUrlEncoded
    @POST("user/signin")
    fun signIn(
        @Field("user_name_or_email") userNameOrEmail: String,
        @Field("password") password: String,
        @Field("device_token") deviceToken: String,
        @Field("device") device: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
