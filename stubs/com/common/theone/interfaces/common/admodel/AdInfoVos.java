// Stand-in for the Theone SDK's ad info values (adInfoVos of the server's theone/config).
package com.common.theone.interfaces.common.admodel;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class AdInfoVos {

    private static final AdInfoVos instance = new AdInfoVos();
    private Map<String, String> values = new HashMap<>();

    public static AdInfoVos getInstance() {
        return instance;
    }

    public void setData(JsonElement list) {
        values = PreAdConfigs.toMap(list);
    }

    public String getAdInfoValue(String key) {
        return getAdInfoValue(key, "");
    }

    public String getAdInfoValue(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }
}
