/*
 * One shared Gson that writes values as JSON and parses the config answers across the app.
 */
package common.tools.core.utils;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
