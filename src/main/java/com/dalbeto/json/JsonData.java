package com.dalbeto.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One JSON object read from text. Text that is not a JSON object leaves it empty.
 */
public class JsonData {

    private JsonObject object = new JsonObject();

    public void parse(String json) {
        object = new JsonObject();
        if (json == null) {
            return;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element != null && element.isJsonObject()) {
                object = element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // Not JSON: stays empty.
        }
    }

    public boolean has(String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }

    /**
     * The value under key as text (a string's content, a number's digits, or an object's JSON); null when absent.
     */
    public String getString(String key) {
        if (!has(key)) {
            return null;
        }
        JsonElement element = object.get(key);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
