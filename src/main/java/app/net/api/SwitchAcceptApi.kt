/*
 * Retrofit interface that form-posts to device/accept_new_users and returns the raw body.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Sets whether a device accepts new users: "1" yes, "2" no.
 */
interface SwitchAcceptApi {
    /**
     * accept is typed as String, so the value is sent as text exactly as passed.
     */
    @FormUrlEncoded
    @POST("device/accept_new_users")
    fun setAcceptNewUsers(
        @Field("device_id") deviceId: Int,
        @Field("accept") accept: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
