package com.evnetor.baseframe.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread and reports back on it.
 */
public class RxJavaScheduler {

    /**
     * Runs process on an io thread; when it returns, the stream completes. observer gets what
     * process emits, its error (a thrown exception included) or the completion on the main
     * thread.
     */
    public static void execute(ObservableOnSubscribe<Object> process, RxJavaObserver<Object> observer) {
        Observable.<Object>create(emitter -> {
            process.subscribe(emitter);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
