/*
 * Read-only tippable-streamer entry: user id, name, avatar and an isOpen int whose values are not
 * defined here. Unset ints read 0.
 */
package com.ixvodor.hichat88.bean;

/**
 * 可打赏的主播
 */
public class RewardBean {

    private int uid;
    private String username;
    private String avatar;
    private int isOpen;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsOpen() {
        return isOpen;
    }
}
