package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Answers a request to bind a device: "yes" or "no".
 */
interface DeviceUserRequestApi {
    @FormUrlEncoded
    @POST("device/request")
    fun respond(
        @Field("request_id") requestId: Int,
        @Field("device_id") deviceId: Int,
        @Field("response") response: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
