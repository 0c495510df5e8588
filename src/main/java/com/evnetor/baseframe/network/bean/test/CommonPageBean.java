package com.evnetor.baseframe.network.bean.test;

import java.util.List;

/**
 * One page of a paged list. localRequestTag tells which request the page answers
 * (init, refresh or load more); it is not part of the server data.
 */
public class CommonPageBean<T> {

    private List<T> list;
    private int totalNumber;
    private int localRequestTag;

    public List<T> getList() {
        return list;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getLocalRequestTag() {
        return localRequestTag;
    }
}
