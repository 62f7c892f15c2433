/*
 * Retrofit interface with four form POST calls under device/. Each sends user_id and service_key
 * and returns the raw ResponseBody for the caller to parse. getDevices shares its path with
 * UserDeviceApi.getUserDevices.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Device requests: list, activate or bind, rename and delete.
 */
interface DeviceApi {
    @FormUrlEncoded
    @POST("device/list")
    fun getDevices(
        @Field("user_id") userId: Int,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>

    /**
     * frame_id and device_email identify the device here; type is sent unchanged as a string.
     */
    @FormUrlEncoded
    @POST("device/bind")
    fun bindDeviceToUser(
        @Field("user_id") userId: Int,
        @Field("frame_id") frameId: String,
        @Field("device_email") email: String,
        @Field("device_name") deviceName: String,
        @Field("type") type: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>

    /**
     * Identifies the device by its numeric device_id, unlike bind, which uses frame_id.
     */
    @FormUrlEncoded
    @POST("device/rename")
    fun renameDevice(
        @Field("user_id") userId: Int,
        @Field("device_id") deviceId: Int,
        @Field("device_name") deviceName: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>

    /**
     * Sends the same fields as rename, minus the device name.
     */
    @FormUrlEncoded
    @POST("device/delete")
    fun deleteDevice(
        @Field("user_id") userId: Int,
        @Field("device_id") deviceId: Int,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
