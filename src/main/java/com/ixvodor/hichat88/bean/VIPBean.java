/*
 * Groups the data for a VIP screen: a page URL, one DepositBean with grade and deposit figures,
 * and a list of NoticeBean entries. The outer class and both static nested classes implement
 * Serializable, so the whole object graph can pass through Java serialization as long as the
 * runtime values in its fields are serializable too. Every class is a plain holder whose accessors
 * store and return references as given, with no parsing, copying or validation. Numeric-looking
 * values such as deposits and levels are kept as strings.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping fields changes that value, and data serialized before such a change then
 * fails to deserialize.
 */
public class VIPBean implements Serializable {

    private String               vipUrl;
    private DepositBean           deposit;
    /**
     * Declared as the List interface; serialization succeeds only if the list object actually
     * stored here is itself serializable, as java.util.ArrayList is.
     */
    private List<NoticeBean> notice;

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    /**
     * Static, so an instance holds no hidden reference to an enclosing VIPBean and can be created
     * and serialized on its own.
     */
    public static class DepositBean implements Serializable{


        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getGradeLevel() {
            return gradeLevel;
        }

        public void setGradeLevel(String gradeLevel) {
            this.gradeLevel = gradeLevel;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeTitle() {
            return gradeTitle;
        }

        public void setGradeTitle(String gradeTitle) {
            this.gradeTitle = gradeTitle;
        }

        public String getLastLevel() {
            return lastLevel;
        }

        public void setLastLevel(String lastLevel) {
            this.lastLevel = lastLevel;
        }

        public String getLastMonthly() {
            return lastMonthly;
        }

        public void setLastMonthly(String lastMonthly) {
            this.lastMonthly = lastMonthly;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getThisDeposit() {
            return thisDeposit;
        }

        public void setThisDeposit(String thisDeposit) {
            this.thisDeposit = thisDeposit;
        }

        public String getThisLevel() {
            return thisLevel;
        }

        public void setThisLevel(String thisLevel) {
            this.thisLevel = thisLevel;
        }

        public String getThisLevelName() {
            return thisLevelName;
        }

        public void setThisLevelName(String thisLevelName) {
            this.thisLevelName = thisLevelName;
        }

        public String getTotalDeposit() {
            return totalDeposit;
        }

        public void setTotalDeposit(String totalDeposit) {
            this.totalDeposit = totalDeposit;
        }

        public String getWzId() {
            return wzId;
        }

        public void setWzId(String wzId) {
            this.wzId = wzId;
        }

        /**
         * isVip is an int here, whereas UserInfo keeps its isVip as a String, so the two cannot be
         * compared without converting one side.
         */
        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getThisPoints() {
            return thisPoints;
        }

        public void setThisPoints(String thisPoints) {
            this.thisPoints = thisPoints;
        }

        /**
         * Fields are declared after their accessors, which Java allows. All are Strings except
         * isVip, so amounts such as totalDeposit reach the caller as text. Any arithmetic needs an
         * explicit parse, which can fail on empty or non-numeric input.
         */
        private String account;
        private String thisLevelName;
        private String gradeName;
        private String thisPoints;
        private String thisLevel;
        private String gradeTitle;
        private String lastLevel;
        private String deposit;
        private String gradeLevel;
        private String thisDeposit;
        private String lastMonthly;
        private String totalDeposit;
        private String lastName;
        private int isVip;
        private String wzId;
    }

    public DepositBean getDeposit() {
        return deposit;
    }

    /**
     * Writes the field that getDeposit reads, but under the name setDepositX. Code that pairs
     * accessors by name therefore sees deposit as read-only and finds this setter only under
     * depositX.
     */
    public void setDepositX(DepositBean deposit) {
        this.deposit = deposit;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's contents; it is
     * null when never set.
     */
    public List<NoticeBean> getNotice() {
        return notice;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    /**
     * Static and Serializable like DepositBean. All fields except linkH5 and title are typed
     * Object, so they hold whatever value a deserializer or caller put there and must be
     * type-checked or cast before use. Serializing throws NotSerializableException if any of them
     * holds a non-serializable object.
     */
    public static class NoticeBean implements Serializable{

        private Object activityEndTime;
        private Object activityStartTime;
        private Object activityTime;
        private Object categoryId;
        private Object categoryName;
        private Object consultMethod;
        private Object consultName;
        private Object consultNo;
        private Object content;
        private Object cooperateId;
        private Object cooperateName;
        private Object coverPic;
        private Object coverPicArray;
        private Object createDate;
        private Object duration;
        /**
         * One of the two String fields; it is set and returned unchanged, so a null or empty link
         * is passed on as it is.
         */
        private String linkH5;
        private Object noticeId;
        private Object noticeStatus;
        private Object noticeType;
        private Object publishTime;
        private Object publishTimeStr;
        private Object showMark;
        private Object showType;
        private Object styleType;
        private String title;
        private Object topMark;
        private Object videoResource;

        /**
         * Like every accessor below, these return and store the Object as given, and callers
         * decide its real type.
         */
        public Object getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(Object noticeId) {
            this.noticeId = noticeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(Object noticeType) {
            this.noticeType = noticeType;
        }

        public Object getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(Object noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        public Object getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Object categoryId) {
            this.categoryId = categoryId;
        }

        public Object getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
        }

        public Object getCooperateId() {
            return cooperateId;
        }

        public void setCooperateId(Object cooperateId) {
            this.cooperateId = cooperateId;
        }

        public Object getCooperateName() {
            return cooperateName;
        }

        public void setCooperateName(Object cooperateName) {
            this.cooperateName = cooperateName;
        }

        /**
         * videoResource, coverPic and coverPicArray are untyped as well, so an array or list value
         * arrives as whatever type the producer chose.
         */
        public Object getVideoResource() {
            return videoResource;
        }

        public void setVideoResource(Object videoResource) {
            this.videoResource = videoResource;
        }

        public Object getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(Object coverPic) {
            this.coverPic = coverPic;
        }

        public Object getCoverPicArray() {
            return coverPicArray;
        }

        public void setCoverPicArray(Object coverPicArray) {
            this.coverPicArray = coverPicArray;
        }

        public Object getStyleType() {
            return styleType;
        }

        public void setStyleType(Object styleType) {
            this.styleType = styleType;
        }

        public Object getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(Object activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public Object getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(Object activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public Object getTopMark() {
            return topMark;
        }

        public void setTopMark(Object topMark) {
            this.topMark = topMark;
        }

        public Object getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(Object publishTime) {
            this.publishTime = publishTime;
        }

        public Object getShowMark() {
            return showMark;
        }

        public void setShowMark(Object showMark) {
            this.showMark = showMark;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(Object activityTime) {
            this.activityTime = activityTime;
        }

        /**
         * Returns the String link unchanged; it is null when the notice has none.
         */
        public String getLinkH5() {
            return linkH5;
        }

        public void setLinkH5(String linkH5) {
            this.linkH5 = linkH5;
        }

        public Object getDuration() {
            return duration;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public Object getShowType() {
            return showType;
        }

        public void setShowType(Object showType) {
            this.showType = showType;
        }

        /**
         * Both publishTime and publishTimeStr are typed Object, so the Str suffix is not enforced
         * by the type, and either may hold text or another value.
         */
        public Object getPublishTimeStr() {
            return publishTimeStr;
        }

        public void setPublishTimeStr(Object publishTimeStr) {
            this.publishTimeStr = publishTimeStr;
        }

        public Object getConsultMethod() {
            return consultMethod;
        }

        public void setConsultMethod(Object consultMethod) {
            this.consultMethod = consultMethod;
        }

        public Object getConsultNo() {
            return consultNo;
        }

        public void setConsultNo(Object consultNo) {
            this.consultNo = consultNo;
        }

        /**
         * Last accessor pair. The class defines no equals or hashCode, so two notices with equal
         * fields still count as different objects in collections.
         */
        public Object getConsultName() {
            return consultName;
        }

        public void setConsultName(Object consultName) {
            this.consultName = consultName;
        }
    }
}
