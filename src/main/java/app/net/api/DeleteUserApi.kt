/*
 * Retrofit interface that form-posts to device/user; UserApi posts to the same path with the same
 * action field plus a name.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Removes a user from a device.
 */
interface DeleteUserApi {
    /**
     * The action string is sent exactly as given, and the response comes back unparsed.
     */
    @FormUrlEncoded
    @POST("device/user")
    fun deleteUser(
        @Field("user_id") userId: Int,
        @Field("device_id") deviceId: Int,
        @Field("action") action: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
