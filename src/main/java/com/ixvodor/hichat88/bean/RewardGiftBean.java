/*
 * Carries a gift list plus dictValue, a comma-separated string of allowed send quantities that
 * callers split themselves. Each Gift is read-only except giftTotal and giftSelect, which hold the
 * current choice and can change after loading.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 礼物列表，dictValue 为可选的赠送数量（逗号分隔）
 */
public class RewardGiftBean {

    /**
     * For example, "1,10,99" splits on commas into three quantities. It is null if absent.
     */
    private String dictValue;
    private List<Gift> list;

    public String getDictValue() {
        return dictValue;
    }

    public List<Gift> getList() {
        return list;
    }

    public static class Gift {

        private int id;
        private String giftName;
        private String giftPicture;
        private int giftPrice;
        /**
         * 选中的数量
         */
        private int giftTotal;
        private boolean giftSelect;

        public int getId() {
            return id;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftPicture() {
            return giftPicture;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public int getGiftTotal() {
            return giftTotal;
        }

        /**
         * Stored unchecked. The value is 0 before any choice is made.
         */
        public void setGiftTotal(int giftTotal) {
            this.giftTotal = giftTotal;
        }

        public boolean isGiftSelect() {
            return giftSelect;
        }

        /**
         * Nothing here clears other gifts' flags when one is selected.
         */
        public void setGiftSelect(boolean giftSelect) {
            this.giftSelect = giftSelect;
        }
    }
}
