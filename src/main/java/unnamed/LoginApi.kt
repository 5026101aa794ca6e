package unnamed

import com.zenvono.datas.NetworkResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Registers an e-mail address (join) and checks one (login); result is "true" or "false".
 */
interface LoginApi {

    @FormUrlEncoded
    @POST("login")
    suspend fun login(@FieldMap params: HashMap<String, String>): NetworkResponse

    @FormUrlEncoded
    @POST("join")
    suspend fun join(@FieldMap params: HashMap<String, String>): NetworkResponse
}
