package com.velletra.qbnoveldq.base;

/**
 * 加载中 / 内容 / 错误 三种状态的 view
 */
public interface BaseLceView {

    void showLoading();

    void showContent();

    void showError(String msg);
}
