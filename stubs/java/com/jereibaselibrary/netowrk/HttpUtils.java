package com.jereibaselibrary.netowrk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's network library (not served by any registry): the body of a completed
 * response, with Gson readings of it.
 */
public class HttpUtils {
    private static final Gson GSON = new Gson();
    private final String body;

    HttpUtils(String body) {
        this.body = body;
    }

    public String getMessageString() {
        return body;
    }

    /** The whole body as an object of the class, or null when the body is not that JSON. */
    public <T> T getGsonObject(Class<T> cls) {
        try {
            return GSON.fromJson(body, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The array found at a dotted path of the body ("data.articles"), each element as the class. */
    public <T> List<T> getList(Class<T> cls, String path) {
        List<T> list = new ArrayList<>();
        JsonElement element = JsonParser.parseString(body);
        for (String key : path.split("\\.")) {
            if (element == null || !element.isJsonObject()) return list;
            element = element.getAsJsonObject().get(key);
        }
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) list.add(GSON.fromJson(item, cls));
        }
        return list;
    }
}
