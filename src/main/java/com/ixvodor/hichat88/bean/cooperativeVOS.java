/*
 * Holds a partner's name, image and numeric type, read-only through getters and Serializable so it
 * can be written with Java serialization.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

/**
 * 群的合作方（群信息 cooperativeVOS 列表中的一项）
 */
public class cooperativeVOS implements Serializable {

    /**
     * Fixed at 1 so that a serialized instance still reads back after the class is recompiled, as
     * long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String image;
    /**
     * 合作类型，查询该合作方的活动列表时使用
     */
    private int type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
