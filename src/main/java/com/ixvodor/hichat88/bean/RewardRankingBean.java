/*
 * Read-only reward-ranking row: nickname, avatar and a money total kept as a String, so the total
 * is shown as received and must be parsed before any arithmetic.
 */
package com.ixvodor.hichat88.bean;

/**
 * 打赏排行
 */
public class RewardRankingBean {

    private String nickName;
    private String avatar;
    private String moneyTotal;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }
}
