/*
 * Read-only platform category with a display name, the key used in queries and a list of tags.
 * Each tag has an id and a name plus a selection flag, which is the only field that can change
 * after loading.
 */
package com.ixvodor.hichat88.bean.comment;

import java.util.List;

/**
 * 点评平台分类，及分类下的标签
 */
public class CommentCategoryBean {

    private String name;
    /**
     * 按该分类查询平台列表时传的 key
     */
    private String key;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 标签（平台分类下的筛选标签、点评标签）
     */
    public static class ListBean {

        private String id;
        private String name;
        /**
         * False by default. Nothing here clears other tags when one is set, so whether the choice
         * is single or multiple is the caller's rule.
         */
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
