package com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

/**
 * @Title  好友子分组、群分组相关接口
 */
public class FriendSubgroupContract {
    /**
     * Callbacks the presenter makes once each request succeeds. Failures are left to HttpObserver.
     */
    interface View extends BaseView{

        /**
         * @Param [bean] 返回空布尔值
         * @Return void
         * @Description 1.创建好友子分组
         */
        void showGroup(BaseResult bean);

        /**
         * @Param [bean] 返回子分组实体
         * @Return void
         * @Description 1.创建群子分组
         */
        void showGroupResult(Subgroup bean);

        /**
         * @Param [bean] 返回分组实体列表
         * @Return void
         * @Description 1.查看好友子分组  -- 用于列表展示
         */
        void showFriendGroup(TDataBean<List<Subgroup>> bean);

        /**
         * @Param [bean]  返回空布尔值
         * @Return void
         * @Description 1.移动好友分组 2、修改好友资料
         */
        void showMoveGroup(BaseResult bean);

        /**
         * @Param [bean]
         * @Return void
         * @Description 1.移动群分组
         */
        void showMoveGroupResult(TDataBean<BaseResult> bean);
    }
    /**
     * Each method starts one request and answers through the matching View callback.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * @Param [groupName] 需要保存的群分组名称
         * @Return void
         * @Description 1.创建群子分组
         */
        void createGroupSubGroup(String groupName);

        /**
         * @Param [groupName] 需要保存的好友分组名称
         * @Return void
         * @Description 1.创建好友子分组
         */
        void createFriendSubgroup(String groupName);

        /**
         * @param []
         * @return void
         * @description 1.查看好友分组
         */
        void getFriendSubgroup();

        /**
         * @param [friendId,groupId]
         * @return void
         * @description 1、修改好友资料 2、移动(修改)好友分组
         */
        void moveFriendSubgroup(Long friendId, String groupId);

        /**
         * @description 1、修改群资料 2.移动(修改更新)群组分类
         */
        void moveGroupSubgroup(Long groupId, String groupClassificationId);
    }
}
