/*
 * Holds one page of official messages: a list of entries read through getList and a page count in
 * the public field totalPage.
 */
package com.ixvodor.hichat88.bean.msg;

import java.util.List;

/**
 * 官方号消息（分页）
 */
public class OfficialMsgBean {

    /**
     * Public and with no getter, so callers read totalPage directly; a value that was never filled
     * reads 0.
     */
    public int totalPage;
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    /**
     * 一条官方号消息
     */
    public static class DataBean {

        /**
         * 1：标题消息 2：图片 4：图片 其他：文字
         */
        private int messageType;
        private String title;
        private String content;
        private String imagePath;
        private String h5Url;
        private String pointUrl;
        /**
         * A long timestamp whose unit this class does not fix.
         */
        private long createTime;

        public int getMessageType() {
            return messageType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getPointUrl() {
            return pointUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
