/*
 * Carries one account's privacy settings as int flags with plain getters and setters and no logic;
 * whatever values the caller or a parser sets are returned unchanged.
 */
package com.ixvodor.hichat88.bean.setting;

public class AccountPrivacyInfo {
    private int id;

    /**
     * Kept separate from id, the record's own identifier, so both values must be set
     * independently.
     */
    private int accountId;

    private int searchSosoNo;

    private int searchQrcode;

    private int displayPhone;

    private int searchPhone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSearchSosoNo() {
        return searchSosoNo;
    }

    public void setSearchSosoNo(int searchSosoNo) {
        this.searchSosoNo = searchSosoNo;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getSearchQrcode() {
        return searchQrcode;
    }

    public void setSearchQrcode(int searchQrcode) {
        this.searchQrcode = searchQrcode;
    }

    public int getDisplayPhone() {
        return displayPhone;
    }

    public void setDisplayPhone(int displayPhone) {
        this.displayPhone = displayPhone;
    }

    public int getSearchPhone() {
        return searchPhone;
    }

    public void setSearchPhone(int searchPhone) {
        this.searchPhone = searchPhone;
    }
}
