package com.dalbeto.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * JSON to bean and back, over Gson.
 */
public class JsonUtil {

    /**
     * Numbers read into Object-typed fields (maps, lists) keep their text, so a map written back by
     * toJson shows 3 as 3, not 3.0.
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .disableHtmlEscaping()
            .create();

    /**
     * Parses json into a new instance of type; null when json is null, empty or not valid for type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes value as JSON ("null" for null).
     */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
