/*
 * Fetches subgroup data from ApiManager and forwards each successful response's payload to the
 * view: createSubgroup leads to showSubgroup, and getGroupList leads to showGroups.
 */
package com.ixvodor.hichat88.function.conversation.group;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

public class TabGroupPresenter extends BasePresenterImpl<TabGroupContract.View> implements TabGroupContract.Presenter {
    @Override
    public void createSubgroup(String subgroupName) {
        // distinct() drops any emission equal to an earlier one in this stream; only onSucceed is
        // overridden, so failures are left to HttpObserver, which is given mView.
        ApiManager.createGroupSubgroup(subgroupName).distinct()
                .subscribe(new HttpObserver<TDataBean<Subgroup>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<Subgroup> value) {
                        mView.showSubgroup(value.getData());
                    }
                });
    }

    @Override
    public void getGroupList() {
        ApiManager.getGroupList().distinct()
                .subscribe(new HttpObserver<TDataBean<List<Subgroup>>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<List<Subgroup>> value) {
                        // The list payload goes straight to showGroups, which persists it and ends
                        // the fragment's refresh.
                        mView.showGroups(value.getData());
                    }
                });
    }

}
