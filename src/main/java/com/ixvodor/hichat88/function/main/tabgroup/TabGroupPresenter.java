/*
 * Makes the server calls for the group tab. Each method requests data through ApiService, applies
 * distinct(), and on success hands the response's data to the view through onSubgroupAdded or
 * onSubgroupsLoaded, leaving error handling to ResultObserver.
 */
package com.ixvodor.hichat88.function.main.tabgroup;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.http.ResultObserver;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.data.ApiService;

import java.util.List;

public class TabGroupPresenter extends BasePresenterImpl<TabGroupView> implements BasePresenter {

    /**
     * The name is sent as given, since the fragment already filters out blank names.
     */
    public void createSubgroup(String name){
        ApiService.createSubgroup(name).distinct().subscribe(new ResultObserver<TDataBean<Subgroup>>(mView) {

            @Override
            public void onSuccess(TDataBean<Subgroup> subgroupTDataBean) {
                mView.onSubgroupAdded(subgroupTDataBean.getData());
            }
        });
    }

    public void loadSubgroups(){
        ApiService.getSubgroups().distinct().subscribe(new ResultObserver<TDataBean<List<Subgroup>>>(mView) {

            @Override
            public void onSuccess(TDataBean<List<Subgroup>> listTDataBean) {
                mView.onSubgroupsLoaded(listTDataBean.getData());
            }
        });
    }
}
