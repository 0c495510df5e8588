/*
 * Declares the contract between the group member picker's view and presenter. The view shows
 * subgroup lists and receives the created group or null, and the presenter loads subgroups and
 * sends the create request.
 */
package com.ixvodor.hichat88.function.conversation.group.selectuser;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

public class SelectGroupUserContract {

    interface View extends BaseView {
        void showData(TDataBean<List<Subgroup>> value);

        void createGroupResult(GroupInfo createState);
    }

    interface Presenter extends BasePresenter<View> {
        void getSubgroupFriendList();

        void createGroup(int vip, long[] userIds);
    }
}
