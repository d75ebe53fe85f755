// Stand-in for the Theone SDK's plain settings (preAdConfigs of the server's theone/config).
package com.common.theone.interfaces.common.admodel;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class PreAdConfigs {

    private static final PreAdConfigs instance = new PreAdConfigs();
    private Map<String, String> values = new HashMap<>();

    public static PreAdConfigs getInstance() {
        return instance;
    }

    public void setData(JsonElement list) {
        values = toMap(list);
    }

    public String getValue(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }

    /** [{"key":..,"value":..}] as a map */
    static Map<String, String> toMap(JsonElement list) {
        Map<String, String> map = new HashMap<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                map.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject().get("value").getAsString());
            }
        }
        return map;
    }
}
