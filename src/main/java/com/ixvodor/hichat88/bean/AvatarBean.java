/*
 * Holds the avatar value returned by an avatar upload.
 */
package com.ixvodor.hichat88.bean;

/**
 * 上传头像的返回
 */
public class AvatarBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
