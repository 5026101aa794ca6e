/*
 * Retrofit service declaring one form-encoded POST whose fields come from a map. The Continuation
 * parameter makes fetchData a suspending call that resolves to the response body as a String. The
 * companion exposes the base URL constant.
 */
package unnamed;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    Companion COMPANION = Companion.instance;

    @FormUrlEncoded
    @POST("aget/tmtm.php")
    public Object fetchData(@FieldMap HashMap<String, String> params, Continuation<? super String> continuation);

    final class Companion {
        public final static Companion instance = new Companion();
        public final static String BASE_URL = "https://api.example/";

        public final String getBaseUrl() {
            return BASE_URL;
        }
    }
}
