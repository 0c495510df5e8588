package com.evnetor.baseframe.base;

/**
 * Presenter side of an MVP screen. The screen attaches itself once it is created and detaches
 * when it is destroyed.
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
