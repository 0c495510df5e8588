/*
 * Describes one review with its author, scores, counts, media and reply target, and also acts as
 * an item the comment view can render: getReplies exposes the nested subset list and getReplyTotal
 * the comment total. Fields are only read here, and each getter returns its field unchanged.
 */
package com.ixvodor.hichat88.bean.comment;

import com.jidcoo.android.widget.commentview.model.CommentEnable;
import com.jidcoo.android.widget.commentview.model.ReplyEnable;

import java.util.List;

/**
 * 点评详情，以及点评下的一条评论（subset 为评论的回复）
 */
public class RecordsBean implements CommentEnable {

    private String id;
    private String userId;
    private String avatar;
    private String userNicename;
    private String createdFormat;
    private float score;
    private String reputation;
    private String service;
    private double depositExtract;
    private double evaluation;
    private String content;
    private int browseTotal;
    private int counts;
    private int countsStatus;
    /**
     * This one field feeds both getCommentTotal and getReplyTotal, so the two always return the
     * same number.
     */
    private int commentTotal;
    private String video;
    private List<String> urlList;
    private String replyPropleName;
    private String replyUserId;
    private String createDateStr;
    private List<SubsetBean> subset;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserNicename() {
        return userNicename;
    }

    public String getCreatedFormat() {
        return createdFormat;
    }

    public float getScore() {
        return score;
    }

    public String getReputation() {
        return reputation;
    }

    public String getService() {
        return service;
    }

    public double getDepositExtract() {
        return depositExtract;
    }

    public double getEvaluation() {
        return evaluation;
    }

    public String getContent() {
        return content;
    }

    public int getBrowseTotal() {
        return browseTotal;
    }

    public int getCounts() {
        return counts;
    }

    public int getCountsStatus() {
        return countsStatus;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public String getVideo() {
        return video;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public String getReplyPropleName() {
        return replyPropleName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    /**
     * Returns the subset list itself, not a copy, so the comment view and any other caller share
     * one list; it is null when subset was never filled.
     */
    @Override
    public List<SubsetBean> getReplies() {
        return subset;
    }

    /**
     * Reports commentTotal rather than the size of subset, so a review with commentTotal 12 and a
     * subset of three replies reports 12, and the count can exceed the replies in hand.
     */
    @Override
    public int getReplyTotal() {
        return commentTotal;
    }

    /**
     * One reply under a comment, carrying only avatar, content, the replied-to name and a date
     * string, all read-only.
     */
    public static class SubsetBean implements ReplyEnable {

        private String avatar;
        private String content;
        private String replyPropleName;
        private String createDateStr;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getReplyPropleName() {
            return replyPropleName;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }
    }
}
