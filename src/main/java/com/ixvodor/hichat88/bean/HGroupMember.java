/*
 * Holds one group member's record: numeric ids, status, group and classification ids, join time,
 * top and shield marks, three note strings, a MemberInfo and a checked flag, each with plain
 * accessors. Instances sort by status through compareTo, and the checked flag can be read through
 * both isChecked and getChecked.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

public class HGroupMember extends BaseSearchEntity implements Comparable<HGroupMember>, Serializable {
    /**
     * Changing this value makes previously serialized members fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4321709211352410032L;

    /**
     * id and accountId are primitive longs, so an unset value reads 0 rather than null.
     */
    private long id;
    private long accountId;
    private int status;
    private int groupId;
    private int groupClassificationId;
    private long joinTime;
    private int topMark;
    private int shieldMark;
    private String groupNote;
    private String accountSpeak;
    private String groupRemarks;
    /**
     * Stored and returned by reference, so the caller and this bean share one MemberInfo object.
     */
    private MemberInfo accountVo;
    /**
     * No constructor sets this, so it starts false.
     */
    private boolean checked;

    /**
     * Sets every field except checked, in declaration order.
     */
    public HGroupMember(long id, long accountId, int status, int groupId, int groupClassificationId, long joinTime,
                        int topMark, int shieldMark, String groupNote, String accountSpeak, String groupRemarks,
                        MemberInfo accountVo) {
        this.id = id;
        this.accountId = accountId;
        this.status = status;
        this.groupId = groupId;
        this.groupClassificationId = groupClassificationId;
        this.joinTime = joinTime;
        this.topMark = topMark;
        this.shieldMark = shieldMark;
        this.groupNote = groupNote;
        this.accountSpeak = accountSpeak;
        this.groupRemarks = groupRemarks;
        this.accountVo = accountVo;
    }

    /**
     * Leaves numbers at 0, strings and accountVo null, and checked false.
     */
    public HGroupMember() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupClassificationId() {
        return groupClassificationId;
    }

    public void setGroupClassificationId(int groupClassificationId) {
        this.groupClassificationId = groupClassificationId;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public int getTopMark() {
        return topMark;
    }

    public void setTopMark(int topMark) {
        this.topMark = topMark;
    }

    public int getShieldMark() {
        return shieldMark;
    }

    public void setShieldMark(int shieldMark) {
        this.shieldMark = shieldMark;
    }

    public String getGroupNote() {
        return groupNote;
    }

    public void setGroupNote(String groupNote) {
        this.groupNote = groupNote;
    }

    public String getAccountSpeak() {
        return accountSpeak;
    }

    public void setAccountSpeak(String accountSpeak) {
        this.accountSpeak = accountSpeak;
    }

    public String getGroupRemarks() {
        return groupRemarks;
    }

    public void setGroupRemarks(String groupRemarks) {
        this.groupRemarks = groupRemarks;
    }

    public MemberInfo getAccountVo() {
        return accountVo;
    }

    public void setAccountVo(MemberInfo accountVo) {
        this.accountVo = accountVo;
    }

    /**
     * Returns the same field as isChecked.
     */
    public boolean getChecked() {
        return checked;
    }

    // Orders members by status, highest first
    @Override
    public int compareTo(HGroupMember o) {
        // For example, with a.status 1 and b.status 3, a.compareTo(b) is 3 - 1 = 2, which is
        // positive, so a sorts after b. Equal statuses give 0, and the stable Collections.sort
        // keeps such members in input order. A TreeSet would keep only one member per status.
        return o.getStatus() - status;
    }
}
