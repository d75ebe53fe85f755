/*
 * Reports the result of a section unlock request: the coin count on success, or the error.
 */
package com.velletra.qbnoveldq.presentation.read;

/**
 * 解锁章节结果回调
 */
public interface CallBack {
    void onSuccess(int coins);

    void onError(Throwable e);
}
