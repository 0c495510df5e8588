/*
 * Pairs an int type with an optional OfficialUnreadBean; the one-argument constructor leaves info
 * null, so callers of getInfo must handle null.
 */
package com.ixvodor.hichat88.bean.even;

import com.ixvodor.hichat88.bean.msg.OfficialUnreadBean;

public class OfficialEvent {

    private int type;

    private OfficialUnreadBean info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OfficialEvent(int type) {
        this.type = type;
    }

    public OfficialEvent(int type, OfficialUnreadBean info) {
        this.type = type;
        this.info = info;
    }

    public OfficialUnreadBean getInfo() {
        return info;
    }

    public void setInfo(OfficialUnreadBean info) {
        this.info = info;
    }
}
