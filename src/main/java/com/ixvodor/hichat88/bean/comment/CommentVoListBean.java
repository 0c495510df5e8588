/*
 * Holds one page of comment data as Gson maps it from JSON. The outer bean carries page counters
 * and a list of RecordsBean comments. Each record carries a list of SubsetBean entries, and each
 * entry's own subset list is left untyped. All three classes are plain mutable beans with a
 * default constructor and getter/setter pairs over private fields, and no method derives or checks
 * anything. They are all Serializable and the nested ones are static, so the tree serializes only
 * while every held list implementation is itself serializable, as ArrayList is.
 */
package com.ixvodor.hichat88.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Outer page wrapper. Keys missing from the JSON keep Java defaults, so current and size read 0
 * while pages, total and records stay null.
 */
public class CommentVoListBean implements Serializable {

    private int current;
    /**
     * pages is text although current is an int, so comparing them needs a parse first: current 2
     * against pages "3" becomes 2 < Integer.parseInt("3"), and parseInt throws
     * NumberFormatException when pages is null or not digits.
     */
    private String pages;
    private int size;
    /**
     * Also text, under the same parsing rule as pages.
     */
    private String total;
    /**
     * Null when the key is absent and possibly empty; check both before reading records.get(0).
     */
    private List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getRecords.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean implements Serializable {

        private String avatar;
        /**
         * An absent key leaves these int counters at 0, which callers cannot tell apart from a
         * real zero.
         */
        private int browseTotal;
        private int commentTotal;
        private String content;
        private int counts;
        private String countsStatus;
        private String createdAt;
        private String createdFormat;
        /**
         * Decoded as doubles, so a value such as 4.5 keeps its fraction; absent keys give 0.0.
         */
        private double depositExtract;
        private double evaluation;
        /**
         * id is a String here while SubsetBean.idX is an int, so comparing ids across the two
         * levels needs a conversion: "12".equals(12) is false because 12 is boxed to an Integer.
         */
        private String id;
        /**
         * Flags kept as raw strings rather than booleans; any test on them compares text, and a
         * missing key leaves null.
         */
        private String isAnonymous;
        private String isOfficial;
        /**
         * ischeck is an int, unlike the String flags around it, so its absent value is 0 instead
         * of null.
         */
        private int ischeck;
        private String level;
        private String levelId;
        private String levelPic;
        private String reputation;
        private String score;
        private String service;
        private String type;
        private String video;
        /**
         * url and urlList decode from separate keys, so either can be null while the other is
         * filled.
         */
        private String url;
        private String userId;
        private String userIntegral;
        private String userNicename;
        private List<String> urlList;
        /**
         * Nested entries for this comment, decoded element by element into SubsetBean; null when
         * the key is absent.
         */
        private List<SubsetBean> subset;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getBrowseTotal() {
            return browseTotal;
        }

        public void setBrowseTotal(int browseTotal) {
            this.browseTotal = browseTotal;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getCountsStatus() {
            return countsStatus;
        }

        public void setCountsStatus(String countsStatus) {
            this.countsStatus = countsStatus;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedFormat() {
            return createdFormat;
        }

        public void setCreatedFormat(String createdFormat) {
            this.createdFormat = createdFormat;
        }

        public double getDepositExtract() {
            return depositExtract;
        }

        public void setDepositExtract(double depositExtract) {
            this.depositExtract = depositExtract;
        }

        public double getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(double evaluation) {
            this.evaluation = evaluation;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsAnonymous() {
            return isAnonymous;
        }

        public void setIsAnonymous(String isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public String getReputation() {
            return reputation;
        }

        public void setReputation(String reputation) {
            this.reputation = reputation;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserIntegral() {
            return userIntegral;
        }

        public void setUserIntegral(String userIntegral) {
            this.userIntegral = userIntegral;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        /**
         * Returns the held list, not a copy; getUrlList shares its list the same way.
         */
        public List<SubsetBean> getSubset() {
            return subset;
        }

        public void setSubset(List<SubsetBean> subset) {
            this.subset = subset;
        }

        public static class SubsetBean implements Serializable {

            @SerializedName("avatar")
            private String avatarX;
            /**
             * commentTotalX is a String, while the same key on RecordsBean decodes into an int, so
             * totals from the two levels need parsing before they are compared or added.
             */
            @SerializedName("commentTotal")
            private String commentTotalX;
            @SerializedName("content")
            private String contentX;
            @SerializedName("counts")
            private int countsX;
            @SerializedName("countsStatus")
            private String countsStatusX;
            /**
             * A JSON number outside int range, or non-numeric text, makes Gson's decoding fail
             * with an exception rather than wrapping the value.
             */
            private int createDate;
            private String createDateStr;
            /**
             * Filled from key "id"; a number or a numeric string such as "42" both decode to 42
             * here.
             */
            @SerializedName("id")
            private int idX;
            @SerializedName("isOfficial")
            private String isOfficialX;
            @SerializedName("level")
            private String levelX;
            @SerializedName("levelId")
            private String levelIdX;
            @SerializedName("levelPic")
            private String levelPicX;
            /**
             * Unannotated, so these reply fields read keys spelled exactly as the field names,
             * replyPropleName included.
             */
            private String replyPropleName;
            private String replyTargetPropleName;
            private String replyTargetUserId;
            private String replyUserId;
            private String targetIsOfficial;
            private String targetLevel;
            private String targetLevelId;
            private String targetLevelPic;
            private String targetUserIntegral;
            /**
             * Filled from key "userIntegral"; the unannotated targetUserIntegral above reads its
             * own key.
             */
            @SerializedName("userIntegral")
            private String userIntegralX;
            /**
             * Declared with a wildcard, so Gson has no element type to target. It decodes each
             * element into its generic form (maps for objects, lists for arrays, strings, numbers,
             * booleans) rather than into SubsetBean.
             */
            @SerializedName("subset")
            private List<?> subsetX;

            public String getAvatarX() {
                return avatarX;
            }

            public void setAvatarX(String avatarX) {
                this.avatarX = avatarX;
            }

            public String getCommentTotalX() {
                return commentTotalX;
            }

            public void setCommentTotalX(String commentTotalX) {
                this.commentTotalX = commentTotalX;
            }

            public String getContentX() {
                return contentX;
            }

            public void setContentX(String contentX) {
                this.contentX = contentX;
            }

            public int getCountsX() {
                return countsX;
            }

            public void setCountsX(int countsX) {
                this.countsX = countsX;
            }

            public String getCountsStatusX() {
                return countsStatusX;
            }

            public void setCountsStatusX(String countsStatusX) {
                this.countsStatusX = countsStatusX;
            }

            public int getCreateDate() {
                return createDate;
            }

            public void setCreateDate(int createDate) {
                this.createDate = createDate;
            }

            public String getCreateDateStr() {
                return createDateStr;
            }

            public void setCreateDateStr(String createDateStr) {
                this.createDateStr = createDateStr;
            }

            public int getIdX() {
                return idX;
            }

            public void setIdX(int idX) {
                this.idX = idX;
            }

            public String getIsOfficialX() {
                return isOfficialX;
            }

            public void setIsOfficialX(String isOfficialX) {
                this.isOfficialX = isOfficialX;
            }

            public String getLevelX() {
                return levelX;
            }

            public void setLevelX(String levelX) {
                this.levelX = levelX;
            }

            public String getLevelIdX() {
                return levelIdX;
            }

            public void setLevelIdX(String levelIdX) {
                this.levelIdX = levelIdX;
            }

            public String getLevelPicX() {
                return levelPicX;
            }

            public void setLevelPicX(String levelPicX) {
                this.levelPicX = levelPicX;
            }

            public String getReplyPropleName() {
                return replyPropleName;
            }

            public void setReplyPropleName(String replyPropleName) {
                this.replyPropleName = replyPropleName;
            }

            public String getReplyTargetPropleName() {
                return replyTargetPropleName;
            }

            public void setReplyTargetPropleName(String replyTargetPropleName) {
                this.replyTargetPropleName = replyTargetPropleName;
            }

            public String getReplyTargetUserId() {
                return replyTargetUserId;
            }

            public void setReplyTargetUserId(String replyTargetUserId) {
                this.replyTargetUserId = replyTargetUserId;
            }

            public String getReplyUserId() {
                return replyUserId;
            }

            public void setReplyUserId(String replyUserId) {
                this.replyUserId = replyUserId;
            }

            public String getTargetIsOfficial() {
                return targetIsOfficial;
            }

            public void setTargetIsOfficial(String targetIsOfficial) {
                this.targetIsOfficial = targetIsOfficial;
            }

            public String getTargetLevel() {
                return targetLevel;
            }

            public void setTargetLevel(String targetLevel) {
                this.targetLevel = targetLevel;
            }

            public String getTargetLevelId() {
                return targetLevelId;
            }

            public void setTargetLevelId(String targetLevelId) {
                this.targetLevelId = targetLevelId;
            }

            public String getTargetLevelPic() {
                return targetLevelPic;
            }

            public void setTargetLevelPic(String targetLevelPic) {
                this.targetLevelPic = targetLevelPic;
            }

            public String getTargetUserIntegral() {
                return targetUserIntegral;
            }

            public void setTargetUserIntegral(String targetUserIntegral) {
                this.targetUserIntegral = targetUserIntegral;
            }

            public String getUserIntegralX() {
                return userIntegralX;
            }

            public void setUserIntegralX(String userIntegralX) {
                this.userIntegralX = userIntegralX;
            }

            /**
             * Elements are Gson's generic values, so casting one to SubsetBean throws
             * ClassCastException; read them as maps or lists instead.
             */
            public List<?> getSubsetX() {
                return subsetX;
            }

            public void setSubsetX(List<?> subsetX) {
                this.subsetX = subsetX;
            }
        }
    }
}
