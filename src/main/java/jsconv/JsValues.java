package jsconv;

import com.fongmi.android.tv.App;

public final class JsValues {
    /** Null, strings, numbers and booleans as they are; anything else as its JSON. */
    public static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        // Maps, lists and other objects become a JSON string, not a JS object.
        return App.instance.gson.toJson(value);
    }
}
