/*
 * Declares the MVP pair for the recommend-to-friend screen. The View receives the subgroup list
 * wrapped in a TDataBean and the result of creating a group chat. The Presenter is asked to fetch
 * the subgroup list and to create a group from a vip flag and an array of user ids.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

public class RecommendToFriendContract {

    interface View extends BaseView {
        /**
         * 显示分组,好友列表
         * @param data
         */
        void showData(TDataBean<List<Subgroup>> data);

        /**
         * 创建群聊结果
         *
         * @param groupInfo
         */
        void createGroupResult(GroupInfo groupInfo);
    }

    /**
     * Bound to the View above through BasePresenter's type parameter.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取分组列表
         */
        void getSubgroupFriendList();

        /**
         * 创建群聊
         */
        void createGroup(int vip, long[] uids);
    }
}
