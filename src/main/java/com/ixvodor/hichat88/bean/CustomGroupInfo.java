/*
 * Describes one custom group by id, name, owning user id, an int defaultGroup, a long buildTime
 * and a count, plus a checked flag that no other field affects. All accessors only store and
 * return values.
 */
package com.ixvodor.hichat88.bean;

public class CustomGroupInfo {
    private String customId;
    private String groupName;
    private int defaultGroup;
    /**
     * buildTime is a long, so it can hold values beyond the int range.
     */
    private long buildTime;
    private int groupCount;
    private String userId;
    /**
     * checked starts as false and changes only through setChecked; nothing else in the class reads
     * it.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getDefaultGroup() {
        return defaultGroup;
    }

    public void setDefaultGroup(int defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
