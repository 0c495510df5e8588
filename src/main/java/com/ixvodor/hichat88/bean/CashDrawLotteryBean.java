/*
 * Holds one page of records together with paging values and three int totals, amount, bmount and
 * cmount. count, hasNext, pageNo and pageSize sit beside the list in data, whose elements are
 * DataBean entries, each carrying an id, status values, task labels, a reward amount and time
 * strings. All members are plain getters and setters that store what they are given; nothing here
 * checks that the list length fits pageSize or that hasNext agrees with count.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

public class CashDrawLotteryBean {
    private int amount;
    private int bmount;
    private int cmount;
    private int count;
    /**
     * hasNext is an int, not a boolean, so callers compare it with a number; the class gives its
     * values no meaning.
     */
    private int hasNext;
    private int pageNo;
    private int pageSize;
    /**
     * data stays null until setData is called, and getData returns the same list reference that
     * was set, so changes made through one holder are seen by every other.
     */
    private List<DataBean> data;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBmount() {
        return bmount;
    }

    public void setBmount(int bmount) {
        this.bmount = bmount;
    }

    public int getCmount() {
        return cmount;
    }

    public void setCmount(int cmount) {
        this.cmount = cmount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being a static nested class, DataBean can be created without an outer CashDrawLotteryBean
     * instance.
     */
    public static class DataBean {
        private String id;
        /**
         * receiveStatus is an int while sendStatus is a string, so the two status values cannot be
         * compared directly.
         */
        private int receiveStatus;
        private String taskName;
        private String dataStatusName;
        /**
         * rewardAmount is an int with no range check, so zero or negative values pass through
         * unchanged.
         */
        private int rewardAmount;
        private String sendStatus;
        private String taskCat;
        /**
         * rewardReceiveTime, useEndTime and useStartTime are raw strings; no parsing happens here,
         * and nothing checks that the start comes before the end.
         */
        private String rewardReceiveTime;
        private String taskCatName;
        private String useEndTime;
        private String sendRemark;
        private String useStartTime;

        /**
         * These accessors come before the isQuickExpire declaration; Java allows this, and the
         * field behaves like the others, reading as 0 until set.
         */
        public int getIsQuickExpire() {
            return isQuickExpire;
        }

        public void setIsQuickExpire(int isQuickExpire) {
            this.isQuickExpire = isQuickExpire;
        }

        private int isQuickExpire;

        public String getSendRemark() {
            return sendRemark;
        }

        public void setSendRemark(String sendRemark) {
            this.sendRemark = sendRemark;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public String getRewardReceiveTime() {
            return rewardReceiveTime;
        }

        public void setRewardReceiveTime(String rewardReceiveTime) {
            this.rewardReceiveTime = rewardReceiveTime;
        }

        public String getDataStatusName() {
            return dataStatusName;
        }

        public void setDataStatusName(String dataStatusName) {
            this.dataStatusName = dataStatusName;
        }

        public String getTaskCat() {
            return taskCat;
        }

        public void setTaskCat(String taskCat) {
            this.taskCat = taskCat;
        }

        public String getTaskCatName() {
            return taskCatName;
        }

        public void setTaskCatName(String taskCatName) {
            this.taskCatName = taskCatName;
        }

        public String getUseStartTime() {
            return useStartTime;
        }

        public void setUseStartTime(String useStartTime) {
            this.useStartTime = useStartTime;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }
    }
}
