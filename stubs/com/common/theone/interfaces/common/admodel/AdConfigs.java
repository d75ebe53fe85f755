// Stand-in for the Theone SDK's ad switches (adConfigs of the server's theone/config).
package com.common.theone.interfaces.common.admodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class AdConfigs {

    private static final AdConfigs instance = new AdConfigs();
    private Map<String, Item> items = new HashMap<>();

    static class Item {
        String key;
        int type;
        boolean display;
    }

    public static AdConfigs getInstance() {
        return instance;
    }

    public void setData(JsonElement list) {
        Map<String, Item> map = new HashMap<>();
        if (list != null && list.isJsonArray()) {
            for (Item item : new Gson().fromJson(list, Item[].class)) {
                map.put(item.key, item);
            }
        }
        items = map;
    }

    public boolean isAdConfigsDisplay(String key) {
        return isAdConfigsDisplay(key, false);
    }

    public boolean isAdConfigsDisplay(String key, boolean def) {
        Item item = items.get(key);
        return item == null ? def : item.display;
    }

    public int getAdConfigsType(String key) {
        return getAdConfigsType(key, 0);
    }

    public int getAdConfigsType(String key, int def) {
        Item item = items.get(key);
        return item == null ? def : item.type;
    }
}
