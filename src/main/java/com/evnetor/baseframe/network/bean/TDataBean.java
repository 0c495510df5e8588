package com.evnetor.baseframe.network.bean;

/**
 * Server response carrying a payload of type T in data.
 */
public class TDataBean<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }
}
