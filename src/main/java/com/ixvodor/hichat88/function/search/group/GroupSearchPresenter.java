/*
 * Sends the group lookup through ApiManager and passes a successful response to the view's
 * showSearch. The observer is built with the view, and only onSucceed is overridden here, so all
 * other outcomes are left to HttpObserver.
 */
package com.ixvodor.hichat88.function.search.group;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

public class GroupSearchPresenter extends BasePresenterImpl<GroupSearchContract.View> implements GroupSearchContract.Presenter {

    @Override
    public void searchGroup(String str,String endTime) {
        ApiManager.httpLoadGroupInfo(0,str,endTime
                ).subscribe(new HttpObserver<TDataBean<List<GroupInfo>>>(mView) {
            @Override
            public void onSucceed(TDataBean<List<GroupInfo>> value) {
                mView.showSearch(value);
            }
        });
    }
}
