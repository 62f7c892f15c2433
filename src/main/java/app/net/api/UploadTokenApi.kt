/*
 * Retrofit interface for upload/token; the caller reads the token out of the server's raw reply.
 */
package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Asks for an upload token for the given key.
 */
interface UploadTokenApi {
    /**
     * The user's id and name go with the key, all as form fields.
     */
    @FormUrlEncoded
    @POST("upload/token")
    fun getUploadToken(
        @Field("user_id") userId: Int,
        @Field("user_name") userName: String,
        @Field("key") key: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
