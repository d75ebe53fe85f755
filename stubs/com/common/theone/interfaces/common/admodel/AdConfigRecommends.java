// Stand-in for the Theone SDK's recommend models (recommends of the server's theone/config).
package com.common.theone.interfaces.common.admodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class AdConfigRecommends {

    private static final AdConfigRecommends instance = new AdConfigRecommends();
    private Map<String, RecommendModel> models = new HashMap<>();

    public static class RecommendModel {
        private String key;
        private String nameCn = "";
        private String memo = "";
        private String logUrl = "";
        private String url = "";
        private int weght;
        private boolean display;

        public String getNameCn() {
            return nameCn;
        }

        public String getMemo() {
            return memo;
        }

        public String getLogUrl() {
            return logUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getWeght() {
            return weght;
        }

        public boolean isDisplay() {
            return display;
        }
    }

    public static AdConfigRecommends getInstance() {
        return instance;
    }

    public void setData(JsonElement list) {
        Map<String, RecommendModel> map = new HashMap<>();
        if (list != null && list.isJsonArray()) {
            for (RecommendModel model : new Gson().fromJson(list, RecommendModel[].class)) {
                map.put(model.key, model);
            }
        }
        models = map;
    }

    /** an empty model when the key is not configured */
    public RecommendModel getRecommendModel(String key) {
        RecommendModel model = models.get(key);
        return model == null ? new RecommendModel() : model;
    }
}
