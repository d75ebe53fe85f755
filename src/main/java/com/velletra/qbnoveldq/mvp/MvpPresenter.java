package com.velletra.qbnoveldq.mvp;

/**
 * MVP 的 presenter：绑定 / 解绑 view，start 开始工作，destroy 时释放
 */
public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView();

    void start();

    void destroy();
}
