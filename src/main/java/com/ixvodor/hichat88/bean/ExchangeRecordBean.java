/*
 * One page of exchange records from a paged query. totalPage gives the page count, and list holds
 * this page's records, each with its time, two coin amounts and a review status.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 兑换记录（分页）
 */
public class ExchangeRecordBean {

    private int totalPage;
    private List<DataBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {

        private long createTime;
        /**
         * Both coin amounts are kept as strings and must be parsed before any arithmetic.
         */
        private String rechargeCoin;
        private String diamondCoin;
        /**
         * 1、2：审核中 3：已同意 4：已拒绝
         */
        private int status;

        public long getCreateTime() {
            return createTime;
        }

        public String getRechargeCoin() {
            return rechargeCoin;
        }

        public String getDiamondCoin() {
            return diamondCoin;
        }

        public int getStatus() {
            return status;
        }
    }
}
