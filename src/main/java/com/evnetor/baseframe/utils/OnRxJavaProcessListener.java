package com.evnetor.baseframe.utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Callback that drives an Observable by pushing items, errors or completion through the given
 * emitter.
 */
public interface OnRxJavaProcessListener extends ObservableOnSubscribe<Object> {

    void process(ObservableEmitter<Object> emitter);

    @Override
    default void subscribe(ObservableEmitter<Object> emitter) {
        process(emitter);
    }
}
