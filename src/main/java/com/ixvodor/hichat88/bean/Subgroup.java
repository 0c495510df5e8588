/*
 * Models one contact section with its id, name, owner id, build time, default flag, type, a friend
 * list and a group list, plus expanded and checked UI state. Every field is mutable through
 * setters, and either list may be null. SubgroupComparator orders sections so that any default one
 * comes before the rest.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * 分组（好友分组、群分组）及分组下的好友或群
 */
public class Subgroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String classificationName;
    private String accountId;
    private long buildTime;
    /**
     * Only the value 1 marks the default section for SubgroupComparator. Values such as 0, 2 or -1
     * all count as ordinary.
     */
    private int isDefault;
    private int type;
    private List<FriendInfo> friendVOList;
    private List<GroupInfo> groupVOList;
    /**
     * UI state kept on the model. Both expand and checked are false by default, so sections start
     * collapsed and unchecked.
     */
    private boolean expand;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public List<FriendInfo> getFriendVOList() {
        return friendVOList;
    }

    public void setFriendVOList(List<FriendInfo> friendVOList) {
        this.friendVOList = friendVOList;
    }

    public List<GroupInfo> getGroupVOList() {
        return groupVOList;
    }

    public void setGroupVOList(List<GroupInfo> groupVOList) {
        this.groupVOList = groupVOList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 默认分组（isDefault 为 1）排在最前，其余保持原有顺序
     */
    public static class SubgroupComparator implements Comparator<Subgroup> {
        @Override
        public int compare(Subgroup o1, Subgroup o2) {
            // Maps isDefault 1 to key 0 and any other value to key 1, then compares the keys. With
            // a stable sort such as Collections.sort, equal keys keep their order. For example,
            // isDefault values 0, 1, 2, 1 sort to 1, 1, 0, 2, with the two defaults first in their
            // original order.
            return Integer.compare(o1.getIsDefault() == 1 ? 0 : 1, o2.getIsDefault() == 1 ? 0 : 1);
        }
    }
}
