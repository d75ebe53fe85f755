// Stand-in for the Theone SDK: the callback of its request factories.
package com.common.theone.interfaces.common.factory;

public interface FactoryCallBack {
    void onSuccess();

    void onError();
}
