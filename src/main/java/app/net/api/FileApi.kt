package app.net.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Announces a file for the given devices and asks for its upload token.
 */
interface FileApi {
    @FormUrlEncoded
    @POST("file/upload")
    fun upload(
        @Field("user_id") userId: Int,
        @Field("user_name") userName: String,
        @Field("file") file: String,
        @Field("service_key") serviceKey: String
    ): Observable<ResponseBody>
}
