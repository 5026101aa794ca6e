/*
 * String-valued named entry that serializes as a JSON object with 'name' taken from the base class
 * and 'value'.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedStringValue extends NamedValue {
    public String value;

    public NamedStringValue(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", super.getName());
        // A null value makes put drop the key, leaving only name.
        json.put("value", this.value);
        return json;
    }
}
