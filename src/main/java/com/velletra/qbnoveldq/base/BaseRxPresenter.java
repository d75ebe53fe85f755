/*
 * Base presenter that keeps the attached view in one field and collects Rx subscriptions in a
 * CompositeSubscription, so that destroy() can drop the view and then unsubscribe everything
 * registered through addSubscription2Destroy.
 */
package com.velletra.qbnoveldq.base;

import com.velletra.qbnoveldq.mvp.MvpPresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 持有 view，并在 destroy 时取消所有登记的订阅
 */
public class BaseRxPresenter<V> implements MvpPresenter<V> {

    private V view;
    private CompositeSubscription destroySubscriptions = new CompositeSubscription();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        detachView();
        // clear() unsubscribes and removes the registered subscriptions but leaves the composite
        // itself usable, so subscriptions added after destroy are still accepted.
        destroySubscriptions.clear();
    }

    protected V getView() {
        return view;
    }

    /**
     * Subclasses check this before touching the view, because the view is null until attachView
     * and after detachView or destroy.
     */
    protected boolean isViewAttached() {
        return view != null;
    }

    protected void addSubscription2Destroy(Subscription subscription) {
        destroySubscriptions.add(subscription);
    }
}
