/*
 * Holds a list of platform records, each with an id, logo, introduction, browse count, comment
 * total and a nested list of short reviews that pair a nickname with its text. Every field is
 * private and has only a getter, so nothing in these classes sets or changes a value.
 */
package com.ixvodor.hichat88.bean.comment;

import java.util.List;

/**
 * 首页点评列表：平台及其最新的几条点评
 */
public class CommentsBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private int id;
        private String logo;
        private String introduction;
        private int browse;
        /**
         * Kept apart from commentVoList, so a record may report, say, 40 comments while its list
         * carries only two of them.
         */
        private int commentTotal;
        private List<CommentVoListBean> commentVoList;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getBrowse() {
            return browse;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public List<CommentVoListBean> getCommentVoList() {
            return commentVoList;
        }

        /**
         * 平台下的一条点评
         */
        public static class CommentVoListBean {

            private String userNicename;
            private String content;

            public String getUserNicename() {
                return userNicename;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
