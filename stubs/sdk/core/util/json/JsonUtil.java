// Stand-in for the JSON helper of an unpublished SDK helper package (sdk.core.util.json; not served): only the members this app calls, done by gson.
package sdk.core.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
