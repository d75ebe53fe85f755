package com.velletra.qbnoveldq;

/**
 * 页面跳转
 */
public class AppRouter {
}
