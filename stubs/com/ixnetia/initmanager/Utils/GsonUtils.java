/* Stand-in for the init-manager shell: one value of a JSON object. */
package com.ixnetia.initmanager.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class GsonUtils {

    /** The key's value as a string, or null when the text is no JSON object or lacks the key. */
    public static String getValue(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            JsonElement value = root.isJsonObject() ? root.getAsJsonObject().get(key) : null;
            if (value == null) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (JsonParseException e) {
            return null;
        }
    }
}
