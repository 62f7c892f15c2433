/*
 * Retrofit interface that form-posts to user/change_password and returns the raw body for the
 * caller to parse.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Changes the password of a signed-in user.
 */
interface AccountApi {
    /**
     * Sends all four values as form fields; nothing is sent until the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("user/change_password")
    fun changePassword(
        @Field("user_id") userId: Int,
        @Field("current_password") currentPassword: String,
        @Field("new_password") newPassword: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
