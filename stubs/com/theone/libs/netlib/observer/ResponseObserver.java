// Stand-in for the Theone net library: an RxJava 2 observer that hands on the body or the error text.
package com.theone.libs.netlib.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T response);

    protected abstract void onError(String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
