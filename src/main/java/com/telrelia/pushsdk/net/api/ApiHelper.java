/*
 * Builds the PushAPI client from RxHttpUtils, keyed by PUSH_HOST_KEY and using the base URL from
 * ConfigUtils.
 */
package com.telrelia.pushsdk.net.api;

import com.common.theone.utils.ConfigUtils;
import com.theone.libs.netlib.RxHttpUtils;

public class ApiHelper {

    public static String PUSH_HOST_KEY = "push_host_api";

    public static PushAPI getApi() {
        return RxHttpUtils.createApi(PUSH_HOST_KEY, ConfigUtils.getBaseUrl(), PushAPI.class);
    }
}
