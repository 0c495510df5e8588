/*
 * Models one page of reviewed platforms: the page count, held as a String, and the records on the
 * page. RecordsBean is one platform row; it is Serializable so a row can be passed on alone, while
 * the page wrapper is not. Most row fields have setters, but commentTotal and the three urls are
 * read-only.
 */
package com.ixvodor.hichat88.bean.comment;

import java.io.Serializable;
import java.util.List;

/**
 * 点评平台分页列表
 */
public class CommentListBean {

    /**
     * This is a String, so a caller must parse it to an int before comparing it with a page
     * number. Null or non-numeric text makes Integer.parseInt throw.
     */
    private String pages;
    private List<RecordsBean> records;

    /**
     * Returns the raw string, unchecked.
     */
    public String getPages() {
        return pages;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 点评平台
     */
    public static class RecordsBean implements Serializable {

        /**
         * Pinned at 1L so a serialized row stays readable across compatible field changes.
         */
        private static final long serialVersionUID = 1L;

        /**
         * id is an int here but a String in CommentDetailBean, so handing a row's id to detail
         * code needs String.valueOf.
         */
        private int id;
        private String cateId;
        private String name;
        private String logo;
        private String introduction;
        /**
         * setAvgScore stores any float unchecked, including negatives and NaN.
         */
        private float avgScore;
        private float counts;
        /**
         * A String here, unlike the int browse in CommentDetailBean, so it is shown as received.
         */
        private String browse;
        private int commentTotal;
        private String url1;
        private String url2;
        private String url3;

        public int getId() {
            return id;
        }

        /**
         * Stored unchecked, so a row's id can be replaced after loading.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public float getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public float getCounts() {
            return counts;
        }

        public void setCounts(float counts) {
            this.counts = counts;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        /**
         * Read-only. It returns 0 when the key is absent, which cannot be told apart from a
         * platform with no comments.
         */
        public int getCommentTotal() {
            return commentTotal;
        }

        public String getUrl1() {
            return url1;
        }

        public String getUrl2() {
            return url2;
        }

        public String getUrl3() {
            return url3;
        }
    }
}
