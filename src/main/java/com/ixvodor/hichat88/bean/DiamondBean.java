/*
 * Holds the diamond balance after a reward, kept as a string.
 */
package com.ixvodor.hichat88.bean;

/**
 * 打赏后的钻石余额
 */
public class DiamondBean {

    private String diamond;

    public String getDiamond() {
        return diamond;
    }
}
