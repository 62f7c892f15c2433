/*
 * Retrofit interface that form-posts to user/name and returns the raw body.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Changes the username of a user.
 */
interface UsernameApi {
    /**
     * The new name goes as user_name next to the numeric user_id.
     */
    @FormUrlEncoded
    @POST("user/name")
    fun updateUsername(
        @Field("user_id") userId: Int,
        @Field("user_name") userName: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
