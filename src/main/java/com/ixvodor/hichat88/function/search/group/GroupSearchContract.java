/*
 * Declares the MVP pair for group search: the presenter takes a query and an end-time string, and
 * the view receives the server's group list.
 */
package com.ixvodor.hichat88.function.search.group;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;

import java.util.List;

public class GroupSearchContract {

    interface Presenter  extends BasePresenter<View> {
        void searchGroup(String str,String endTime);
    }

    interface View extends BaseView{
        void showSearch(TDataBean<List<GroupInfo>> value);
    }
}
