/*
 * A plain data holder with no logic of its own. MarqueeTextView reads only the description, which
 * it parses as HTML, and shows a null description as empty text.
 */
package com.ixvodor.hichat88.view.marquee;

/**
 * 跑马灯的一条提示：显示的文字和点击打开的 H5 链接
 */
public class MarqueeBean {
    private String description;
    private String linkH5;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkH5() {
        return linkH5;
    }

    public void setLinkH5(String linkH5) {
        this.linkH5 = linkH5;
    }
}
