/*
 * Overloads of isEmpty for strings, Gson trees, collections and maps, plus a Gson parse that turns
 * malformed or mismatched JSON into null. Java picks the overload by the argument's static type,
 * so a String passed as Object reaches the Object version and is empty only when null.
 */
package com.fenrenix.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * The empty checks: null, "", or nothing inside; and a parse that gives null for text that is not
 * JSON of the asked type.
 */
public class JsonUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A JsonObject or JsonArray with no members, or JSON null, is empty.
     */
    public static boolean isEmpty(JsonElement json) {
        // A JSON primitive of any value counts as not empty.
        return json == null || json.isJsonNull()
                || (json.isJsonObject() && json.getAsJsonObject().size() == 0)
                || (json.isJsonArray() && json.getAsJsonArray().size() == 0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Any other object, an int boxed included, is empty only when null.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    /**
     * The text parsed as the given type, or null when it is not JSON of that shape (a fetch
     * thread's plain-text failure, for one).
     */
    public static <T> T fromJsonOrNull(Gson gson, String json, Type type) {
        try {
            // Gson also gives null for null or empty input, so null means either no text or text
            // it could not read.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
