/*
 * Lazily created singleton that saves the chosen push vendor type and the push alias through
 * PreferencesUtils, under the two key constants. The constructor initialises PreferencesUtils only
 * when DDMHPushSDK already holds a Context. The first get() should therefore come after the SDK
 * has set one.
 */
package com.telrelia.pushsdk.sp;

import com.telrelia.pushsdk.DDMHPushSDK;

public class PreferencesManager {

    /**
     * volatile, together with the double-checked lock in get(), makes every thread see one fully
     * built instance.
     */
    private static volatile PreferencesManager mInstance;
    /** 推送厂商 */
    public static final String PUSH_FACTORY_TYPE_STRING = "sdkPushFactoryType";
    /** push 别名 */
    public static final String PUSH_ALIAS = "pushAlias";

    private PreferencesManager() {
        if (DDMHPushSDK.getContext() != null) {
             PreferencesUtils.init(DDMHPushSDK.getContext());
        }
    }

    public static PreferencesManager get() {
        if (mInstance == null) {
            synchronized (PreferencesManager.class) {
                if (mInstance == null) {
                    mInstance = new PreferencesManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置sdk厂商
     */
    public void setPushFactoryType(int sdkType) {
        PreferencesUtils.putInt(PUSH_FACTORY_TYPE_STRING, sdkType);
    }

    /**
     * 获取sdk厂商
     * @return int
     */
    public int getPushFactoryType() {
        // Returns 0 when nothing has been stored, which is the same code CheckUtils uses for
        // JPush.
        return PreferencesUtils.getInt(PUSH_FACTORY_TYPE_STRING, 0);
    }

    /**
     * 设置 Push 别名
     * @param alias alias
     */
    public void setPushAlias(String alias) {
        PreferencesUtils.putString(PUSH_ALIAS, alias);
    }

    /**
     * 获取 Push 别名
     * @return 别名
     */
    public String getPushAlias() {
        // Returns the empty string when no alias has been saved.
        return PreferencesUtils.getString(PUSH_ALIAS, "");
    }

}
