/*
 * Retrofit interface that posts to device/user, the same path as DeleteUserApi, with an extra name
 * field.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Renames a user of a device.
 */
interface UserApi {
    /**
     * action and name are both sent; the body is returned unparsed.
     */
    @FormUrlEncoded
    @POST("device/user")
    fun updateUser(
        @Field("user_id") userId: Int,
        @Field("device_id") deviceId: Int,
        @Field("action") action: String,
        @Field("name") name: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
