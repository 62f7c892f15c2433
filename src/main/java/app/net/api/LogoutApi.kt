/*
 * Retrofit interface for user/logout; it identifies the user by uuid and user_name, not by a
 * numeric user id.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Signs out: the push token stops receiving this user's messages.
 */
interface LogoutApi {
    /**
     * time is a String field, so the caller formats the timestamp itself before the call.
     */
    @FormUrlEncoded
    @POST("user/logout")
    fun logout(
        @Field("uuid") uuid: String,
        @Field("user_name") userName: String,
        @Field("push_token") pushToken: String,
        @Field("time") time: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
