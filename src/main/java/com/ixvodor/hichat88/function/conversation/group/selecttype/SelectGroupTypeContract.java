package com.ixvodor.hichat88.function.conversation.group.selecttype;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

/**
 * Groups the view and presenter interfaces for the group type page.
 */
public class SelectGroupTypeContract {
    interface View extends BaseView {
        /**
         * description：Shows the subgroup data
         *
         * @param data 数据源
         */
        void showData(TDataBean<List<Subgroup>> data);

        /**
         * description：Create a group result
         *
         * @param groupInfo 创建的群实体
         */
        void createGroupResult(GroupInfo groupInfo);
    }

    /**
     * The presenter is bound to this contract's View type through BasePresenter.
     */
    interface Presenter extends BasePresenter<SelectGroupTypeContract.View> {
        /**
         * description：获取分组好友列表
         */
        void getSubgroupFriendList();

        /**
         * description：create group
         *
         * @param isVipGroup whether a VIP group is created
         * @param idList     The selected ID of the group member
         */
        void createGroup(int isVipGroup, String idList, int accountType);
    }
}
