package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Changes the binding of a user to another user's device.
 */
interface UnbindDeviceApi {
    @FormUrlEncoded
    @POST("device/binding")
    fun changeBinding(
        @Field("user_id") userId: Int,
        @Field("device_id") deviceId: Int,
        @Field("action") action: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
