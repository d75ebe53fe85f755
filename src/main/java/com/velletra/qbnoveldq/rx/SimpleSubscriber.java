/*
 * Base subscriber whose completion and item callbacks do nothing and whose errors are only logged,
 * so subclasses override just onNext.
 */
package com.velletra.qbnoveldq.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * 只需处理 onNext 的 Subscriber, 错误只打日志
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleSubscriber", "onError", e);
    }

    @Override
    public void onNext(T t) {
    }
}
