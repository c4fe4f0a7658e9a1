/*
 * One shared Gson instance does all reads and writes. json2Obj first parses the text to a tree, so
 * it can pick one member before binding, and getResult reads the common code and msg from the top
 * object.
 */
package com.tools.json;

import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * JSON on Gson. The readers answer null for text that is not the JSON they expect.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * The answer's code and msg.
     */
    public static MessageBean getResult(String json) {
        return json2Obj(json, null, MessageBean.class);
    }

    /**
     * The whole answer when key is null, else the member under key.
     */
    public static <T> T json2Obj(String json, String key, Class<T> cls) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (key != null) {
                element = element.getAsJsonObject().get(key);
            }
            // An explicit JSON null member reaches Gson as JsonNull and also comes back as null.
            return element == null ? null : gson.fromJson(element, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String obj2Json(Object obj) {
        return gson.toJson(obj);
    }
}
