package com.ixvodor.hichat88.function.conversation.friends.friendnew.adapter;

/**
 * @Description: 三天前和近三天用了recyclerview 头item, 把int 的viewType 放在了head bean里
 */
public class HeadViewType {
    /**
     * Header marker row. A value of 3 shows "近三天"; any other value shows "三天前".
     */
    public int viewType;
}
