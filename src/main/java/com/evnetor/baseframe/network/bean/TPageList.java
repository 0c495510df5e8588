package com.evnetor.baseframe.network.bean;

import java.util.List;

/**
 * Server response carrying one page of a paged list in data: the rows of the page in list and
 * the number of pages in totalPage.
 */
public class TPageList<T> extends BaseResult {

    public Page<T> data;

    public static class Page<T> {
        public List<T> list;
        public int totalPage;
    }
}
