/*
 * Declares the contract between the forward screen and its presenter: the presenter fetches the
 * grouped friend list and the view receives it through onSubGroupFriendListResult.
 */
package com.ixvodor.hichat88.function.chatroom.forward;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.SelectSubgroup;

import java.util.List;

public class ForwardContract {
    interface Presenter extends BasePresenter<View> {
        void getSubgroupFriendList();
    }

    interface View extends BaseView {
        void onSubGroupFriendListResult(List<SelectSubgroup> datas);
    }
}
