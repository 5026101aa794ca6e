package unnamed

import com.zenvono.datas.NetworkResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Posts a user's report about an item; result is "true" once the server has taken it.
 */
interface ReportApi {

    @FormUrlEncoded
    @POST("report")
    suspend fun sendReport(@FieldMap params: Map<String, String>): NetworkResponse
}
