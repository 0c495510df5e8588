/*
 * Models a push-order response: a viewing-restriction flag, one page of orders in PushOrderBean
 * and a separate list of the newest orders. ListBean is one order. It is Serializable on its own
 * while PushOrder and PushOrderBean are not, so a single order can be passed by Java serialization
 * but the whole response cannot. The top-level isOpenOrder and each order's isOpenOrder are
 * separate fields; ListBean.setIsOpenOrder is how the list-level value can be put onto one order.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推单数据：是否已开启推单、推单分页列表
 */
public class PushOrder {

    /**
     * 1：不能查看推单
     */
    private int isOpenOrder;
    /**
     * Defaults to null. getPushOrderList returns it unchecked, so a caller must test it before
     * calling getList.
     */
    private PushOrderBean pushOrderList;
    /**
     * 最新推单（首页跑马灯）
     */
    private List<ListBean> newOrderList;

    /**
     * Returns 0 when unset. The field note names only 1 as blocking.
     */
    public int getIsOpenOrder() {
        return isOpenOrder;
    }

    /**
     * Stored without a range check.
     */
    public void setIsOpenOrder(int isOpenOrder) {
        this.isOpenOrder = isOpenOrder;
    }

    public PushOrderBean getPushOrderList() {
        return pushOrderList;
    }

    /**
     * Returns the stored list itself, not a copy, and there is no setter. Edits through this
     * reference change this object, and the result may be null.
     */
    public List<ListBean> getNewOrderList() {
        return newOrderList;
    }

    /**
     * Replaces the whole page object without merging. Keeping earlier pages is the caller's job.
     */
    public void setPushOrderList(PushOrderBean pushOrderList) {
        this.pushOrderList = pushOrderList;
    }

    /**
     * 推单分页
     */
    public static class PushOrderBean {

        /**
         * A public field read directly rather than through a getter. It is 0 when not filled.
         */
        public int totalPage;
        private List<ListBean> list;

        /**
         * Returns the backing list, which may be null if it was never filled.
         */
        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * 单条推单
     */
    public static class ListBean implements Serializable {

        /**
         * Pinned at 1L so a serialized order stays readable across compatible field changes.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Held as long, so ids beyond the int range are kept without overflow.
         */
        private long id;
        private String nickName;
        private String avatar;
        private int playType;
        private String contest;
        private String matchAgainst;
        private String anchorRecommend;
        private String content;
        /**
         * May be null or empty. setPictures keeps the caller's list itself, so later edits to that
         * list show through here.
         */
        private List<String> pictures;
        private String explainRemark;
        private String pushGroup;
        private String pushTime;
        private String createTime;
        /**
         * pushStatus and settlementStatus are plain ints; their setters store any value unchecked.
         */
        private int pushStatus;
        private int settlementStatus;
        private String settlementRemarks;
        private int redOrderPush;
        private int total;
        /**
         * description and the four fields after it have no setter, so they keep what
         * deserialization or reflection put there.
         */
        private String description;
        /**
         * 主播是否热门
         */
        private int isHot;
        /**
         * 连胜场数
         */
        private int successNum;
        /**
         * 近期战绩代码（1 红单、2 黑单、3 蓝单）
         */
        private List<Integer> successData;
        /**
         * 0：未加入群组，不能查看推单内容
         */
        private int canSee;
        /**
         * 1：推单内容不能查看（取自推单列表）
         */
        private int isOpenOrder;
        /**
         * 当前用户是否已点赞
         */
        private boolean isLike;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public String getContest() {
            return contest;
        }

        public void setContest(String contest) {
            this.contest = contest;
        }

        public String getMatchAgainst() {
            return matchAgainst;
        }

        public void setMatchAgainst(String matchAgainst) {
            this.matchAgainst = matchAgainst;
        }

        public String getAnchorRecommend() {
            return anchorRecommend;
        }

        public void setAnchorRecommend(String anchorRecommend) {
            this.anchorRecommend = anchorRecommend;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public String getExplainRemark() {
            return explainRemark;
        }

        public void setExplainRemark(String explainRemark) {
            this.explainRemark = explainRemark;
        }

        public String getPushGroup() {
            return pushGroup;
        }

        public void setPushGroup(String pushGroup) {
            this.pushGroup = pushGroup;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPushStatus() {
            return pushStatus;
        }

        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }

        public int getSettlementStatus() {
            return settlementStatus;
        }

        public void setSettlementStatus(int settlementStatus) {
            this.settlementStatus = settlementStatus;
        }

        public String getSettlementRemarks() {
            return settlementRemarks;
        }

        public void setSettlementRemarks(String settlementRemarks) {
            this.settlementRemarks = settlementRemarks;
        }

        public int getRedOrderPush() {
            return redOrderPush;
        }

        public void setRedOrderPush(int redOrderPush) {
            this.redOrderPush = redOrderPush;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getDescription() {
            return description;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getSuccessNum() {
            return successNum;
        }

        /**
         * Returns the stored list, possibly null. Entries keep their received order, and codes
         * other than 1, 2 and 3 are stored unchanged.
         */
        public List<Integer> getSuccessData() {
            return successData;
        }

        /**
         * Returns 0 when the key was absent, which the field note treats the same as not having
         * joined, so content stays hidden.
         */
        public int getCanSee() {
            return canSee;
        }

        /**
         * This per-order flag is independent of PushOrder.isOpenOrder and stays 0 unless it is
         * filled or set.
         */
        public int getIsOpenOrder() {
            return isOpenOrder;
        }

        /**
         * Stores the value unchecked. This is how the list-level restriction can be put onto a
         * single order.
         */
        public void setIsOpenOrder(int isOpenOrder) {
            this.isOpenOrder = isOpenOrder;
        }

        public boolean isLike() {
            return isLike;
        }

        /**
         * Changes the like state held in this object only. It is false until set.
         */
        public void setLike(boolean like) {
            isLike = like;
        }
    }
}
