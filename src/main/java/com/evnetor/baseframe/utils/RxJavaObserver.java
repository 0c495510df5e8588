package com.evnetor.baseframe.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callbacks do nothing, so callers override only the ones they need. An error is
 * logged.
 */
public class RxJavaObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("RxJavaObserver " + e);
    }

    @Override
    public void onComplete() {
    }
}
