package com.evnetor.baseframe.utils;

import io.reactivex.ObservableEmitter;

/**
 * Callback that drives an Observable by pushing items, errors or completion through the given
 * emitter.
 */
public interface OnRxJavaProcessListener {

    void process(ObservableEmitter<Object> emitter);
}
