package com.evnetor.baseframe.network.bean;

import java.util.List;

/**
 * Server response carrying one page of a paged list: the rows of this page and the total number
 * of rows on the server.
 */
public class TPageDataBean<T> extends BaseResult {

    private List<T> data;
    private int total;

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
