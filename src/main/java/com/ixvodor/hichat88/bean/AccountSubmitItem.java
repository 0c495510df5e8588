/*
 * Holds one account entry as three strings (a login-config id, a platform account and an image for
 * it), each read and written through a plain getter and setter with no checks, so every field
 * stays null until it is set.
 */
package com.ixvodor.hichat88.bean;

public class AccountSubmitItem {
    private String accountLoginConfigId;
    private String platformAccount;
    private String platformAccountImg;

    public String getAccountLoginConfigId() {
        return accountLoginConfigId;
    }

    public void setAccountLoginConfigId(String accountLoginConfigId) {
        this.accountLoginConfigId = accountLoginConfigId;
    }

    public String getPlatformAccount() {
        return platformAccount;
    }

    public void setPlatformAccount(String platformAccount) {
        this.platformAccount = platformAccount;
    }

    public String getPlatformAccountImg() {
        return platformAccountImg;
    }

    public void setPlatformAccountImg(String platformAccountImg) {
        this.platformAccountImg = platformAccountImg;
    }
}
