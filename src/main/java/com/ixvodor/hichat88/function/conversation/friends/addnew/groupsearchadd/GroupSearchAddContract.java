/*
 * Pairs the join-group screen with its presenter: the presenter takes a group id and the verify
 * text or answer, and the view gets the server's reply through showJoinResult.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;

public class GroupSearchAddContract {
    interface View extends BaseView {
        void showJoinResult(TDataBean<AnchorFamilyInfo> familyInfoTDataBean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 申请加入群
         * @param groupNum
         * @param verifyStr
         */
        void applyJoinGroup(String groupNum, String verifyStr);

    }
}
