package unnamed;

import java.util.HashMap;

public interface ApiService {
    Companion COMPANION = Companion.instance;

    @g05
    @q05("aget/tmtm.php")
    public Object fetchData(@f05 HashMap<String, String> params, l54<? super String> continuation);

    /**
     * Holds the single shared instance and the base address constant. getBaseUrl returns that
     * constant unchanged.
     */
    final class Companion {
        public final static Companion instance = new Companion();
        public final static String BASE_URL = "https://api.example/";

        public final String getBaseUrl() {
            return BASE_URL;
        }
    }
}
