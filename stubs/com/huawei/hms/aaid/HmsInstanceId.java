// Stand-in for Huawei HMS push: hands out a local token for a non-empty app id.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private static String token;

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is empty");
        }
        if (token == null) {
            token = "hms-" + UUID.randomUUID().toString().substring(0, 8);
        }
        return token;
    }
}
