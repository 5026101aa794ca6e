package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A value under a name; each subclass writes its name and value as JSON.
 */
public abstract class NamedValue {
    private final String name;

    public NamedValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public abstract JSONObject toJson() throws JSONException;
}
