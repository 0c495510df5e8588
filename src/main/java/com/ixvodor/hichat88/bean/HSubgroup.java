/*
 * Holds one locally stored friend or group category row. It is built either empty and filled
 * through the setters, or from all six columns through the full constructor, and has no logic of
 * its own.
 */
package com.ixvodor.hichat88.bean;

/**
 * 本地保存的分组（好友分组、群分组），表 HSUBGROUP
 */
public class HSubgroup {

    /**
     * Boxed Long, so it can be null when unassigned, while the other number fields default to 0.
     */
    private Long id;
    private String classificationName;
    /**
     * Kept as a string, whereas GroupInfo stores its accountId as an int, so matching a category
     * to a group's account needs a conversion.
     */
    private String accountId;
    private long buildTime;
    private int isDefault;
    private int type;

    public HSubgroup() {
    }

    public HSubgroup(Long id, String classificationName, String accountId, long buildTime, int isDefault, int type) {
        this.id = id;
        this.classificationName = classificationName;
        this.accountId = accountId;
        this.buildTime = buildTime;
        this.isDefault = isDefault;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
