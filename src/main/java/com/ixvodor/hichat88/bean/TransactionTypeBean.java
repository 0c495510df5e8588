/*
 * Wraps a read-only list of transaction types. Each entry keeps its id fixed, while its name and
 * selection flag can be changed after loading, so one entry can be marked as selected.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 黑豆交易类型
 */
public class TransactionTypeBean {

    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {

        private String id;
        private String name;
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Overwrites the received name and leaves id untouched, so lookups by id still match.
         */
        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
