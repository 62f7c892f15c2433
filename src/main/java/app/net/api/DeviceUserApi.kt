package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Lists the users of a device and its "accept new users" flag.
 */
interface DeviceUserApi {
    @FormUrlEncoded
    @POST("device/users")
    fun getUsers(
        @Field("device_id") deviceId: Int,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
