// Stand-in for the JSON helper of an unpublished SDK helper package (common.core.util.json; not served): only the members this app calls, done by gson.
package common.core.util.json;

import com.google.gson.Gson;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
