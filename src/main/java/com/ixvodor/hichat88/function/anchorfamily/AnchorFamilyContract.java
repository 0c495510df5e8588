/*
 * Declares the interfaces between the group screen and its presenter: the view receives group
 * lists and join results, and the presenter loads groups by type and sends join requests.
 */
package com.ixvodor.hichat88.function.anchorfamily;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;
import com.ixvodor.hichat88.bean.GroupInfo;

import java.util.List;

/**
 * @Description: 主播家族
 */
class AnchorFamilyContract {

    interface View extends BaseView {
        void showAnchorFamily(List<GroupInfo> anchorFamilyList);
        void showJoinResult(TDataBean<AnchorFamilyInfo> value);
    }

    interface Presenter extends BasePresenter<View> {
        void queryGroup(int type);
        void joinGroup(List<String> groupIdList,String verifyInfo);
    }

}
