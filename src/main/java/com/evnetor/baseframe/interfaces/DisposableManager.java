/*
 * Contract for registering, unregistering and disposing RxJava Disposables.
 */
package com.evnetor.baseframe.interfaces;

import io.reactivex.disposables.Disposable;

public interface DisposableManager {

    void addDisposable(Disposable disposable);

    void removeDisposable(Disposable disposable);

    void dispose();
}
