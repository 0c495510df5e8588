/*
 * Wraps one page of system notices as a read-only list of entries with a title, content and a long
 * creation time. The list is returned directly and may be null if absent.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 系统通知（分页）
 */
public class SysNotifyListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String content;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
