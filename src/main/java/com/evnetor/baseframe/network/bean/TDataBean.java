package com.evnetor.baseframe.network.bean;

/**
 * Server response carrying a payload of type T in data.
 */
public class TDataBean<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }

    /**
     * Returns this response, so a filled one can be built in one expression.
     */
    public TDataBean<T> setData(T data) {
        this.data = data;
        return this;
    }
}
