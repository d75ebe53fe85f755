// Stand-in for the Theone SDK's init callback.
package com.common.theone.base;

public interface InitCallback {
    void onFinish(boolean isSuccess);
}
