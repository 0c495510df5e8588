/*
 * Holds one task's fields as plain getter/setter pairs: text ids and names, int counts and
 * amounts, a reward amount kept as a String, and several int flags. No constructor is declared, so
 * a new instance has every String null and every int 0 until a setter runs. Unlike FriendInfo,
 * this class is not Serializable.
 */
package com.ixvodor.hichat88.bean;

public class TaskBean {

    /**
     * The id here is a String, so it stays null, not 0, when never set.
     */
    private String id;
    private String taskClassify;
    private String taskCat;
    private String taskCatName;
    private String taskName;
    /**
     * Counts and amounts are stored exactly as passed; no setter checks sign or range.
     */
    private int taskAmount;
    private int taskNums;
    private int rewardType;
    /**
     * This amount is text while taskAmount and hasAmount are ints, so comparing or adding them
     * needs a parse first.
     */
    private String rewardAmount;
    private String taskIcon;
    private int isSettingAmount;
    private int isSettingTaskNums;
    /**
     * isComplete is stored on its own. Nothing in this class derives it from hasNums against
     * taskNums or from hasAmount against taskAmount.
     */
    private int isComplete;
    private int hasAmount;
    private int hasNums;
    /**
     * isExpire and isReceive are plain ints with no accessor restricting them to particular
     * values.
     */
    private int isExpire;
    private int isReceive;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskClassify() {
        return taskClassify;
    }

    public void setTaskClassify(String taskClassify) {
        this.taskClassify = taskClassify;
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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskAmount() {
        return taskAmount;
    }

    public void setTaskAmount(int taskAmount) {
        this.taskAmount = taskAmount;
    }

    public int getTaskNums() {
        return taskNums;
    }

    public void setTaskNums(int taskNums) {
        this.taskNums = taskNums;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public int getIsSettingAmount() {
        return isSettingAmount;
    }

    public void setIsSettingAmount(int isSettingAmount) {
        this.isSettingAmount = isSettingAmount;
    }

    public int getIsSettingTaskNums() {
        return isSettingTaskNums;
    }

    public void setIsSettingTaskNums(int isSettingTaskNums) {
        this.isSettingTaskNums = isSettingTaskNums;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getHasAmount() {
        return hasAmount;
    }

    public void setHasAmount(int hasAmount) {
        this.hasAmount = hasAmount;
    }

    public int getHasNums() {
        return hasNums;
    }

    public void setHasNums(int hasNums) {
        this.hasNums = hasNums;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
