/*
 * Subclasses JPush's JCommonService unchanged, so the library's service runs under this package's
 * class.
 */
package com.telrelia.pushsdk.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
