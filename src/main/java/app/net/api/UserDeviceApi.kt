package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Lists the devices of a user, own and bound.
 */
interface UserDeviceApi {
    @FormUrlEncoded
    @POST("device/list")
    fun getUserDevices(
        @Field("user_id") userId: Int,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
