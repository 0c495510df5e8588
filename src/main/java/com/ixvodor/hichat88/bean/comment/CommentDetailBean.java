/*
 * Read-only detail of one reviewed platform: ids, name, logo, introduction, an average score, a
 * count, a browse number, four sub-scores and up to three site addresses. It is Serializable with
 * serialVersionUID 1L and has no setters, so values come from deserialization or reflection and
 * unset fields read null or 0.
 */
package com.ixvodor.hichat88.bean.comment;

import java.io.Serializable;

/**
 * 点评平台详情
 */
public class CommentDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id is a String here but an int in CommentListBean.RecordsBean, so moving an id between the
     * two needs conversion.
     */
    private String id;
    private String cateId;
    private String name;
    private String logo;
    private String introduction;
    private float avgScore;
    /**
     * Held as float, so a whole value such as 12 prints as 12.0 unless formatted.
     */
    private float counts;
    /**
     * browse is an int here but a String in CommentListBean.RecordsBean.
     */
    private int browse;
    /**
     * 信誉得分
     */
    private float reputation;
    /**
     * 服务得分
     */
    private float service;
    /**
     * 存提得分
     */
    private float depositExtract;
    /**
     * 评价得分
     */
    private float evaluation;
    /**
     * 备用站1
     */
    private String url1;
    /**
     * url2 and url3 may be null like url1, so each must be checked before it is shown.
     */
    private String url2;
    private String url3;

    public String getId() {
        return id;
    }

    public String getCateId() {
        return cateId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public float getCounts() {
        return counts;
    }

    public int getBrowse() {
        return browse;
    }

    public float getReputation() {
        return reputation;
    }

    public float getService() {
        return service;
    }

    public float getDepositExtract() {
        return depositExtract;
    }

    public float getEvaluation() {
        return evaluation;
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
