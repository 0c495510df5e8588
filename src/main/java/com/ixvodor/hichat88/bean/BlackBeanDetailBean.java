/*
 * One page of bean income and expense records from a paged query. totalPage gives how many pages
 * exist, and list holds this page's entries, each a read-only DataBean.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 黑豆明细（分页）
 */
public class BlackBeanDetailBean {

    private int totalPage;
    private List<DataBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getList() {
        return list;
    }

    /**
     * 一条黑豆收支记录
     */
    public static class DataBean {

        private String exchangeTypeName;
        private String exchangeDesc;
        private String imageUrl;
        /**
         * 1：收入，其他为支出
         */
        private int type;
        private int num;
        private long createTime;

        public String getExchangeTypeName() {
            return exchangeTypeName;
        }

        public String getExchangeDesc() {
            return exchangeDesc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Returns the raw code. Callers must test for 1 to show income, since every other value,
         * including 0 from an unset field, counts as expense.
         */
        public int getType() {
            return type;
        }

        public int getNum() {
            return num;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
