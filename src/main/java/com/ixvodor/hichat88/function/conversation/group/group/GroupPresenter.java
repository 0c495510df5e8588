/*
 * Sends the subgroup list, rename and delete requests through ApiManager and hands each outcome to
 * the view. Each request subscribes an HttpObserver built with mView. A successful rename or
 * delete calls the matching view callback with no data, and a failed one shows the server's
 * message as a toast.
 */
package com.ixvodor.hichat88.function.conversation.group.group;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

public class GroupPresenter extends BasePresenterImpl<GroupContract.View> implements GroupContract.Presenter {
    @Override
    public void groupGroupingList() {
        // This request has no onDefeat override, so a failed fetch gets only HttpObserver's
        // default handling.
        ApiManager.getGroupList().subscribe(new HttpObserver<TDataBean<List<Subgroup>>>(mView) {
            @Override
            public void onSucceed(TDataBean<List<Subgroup>> value) {
                mView.showData(value.getData());
            }
        });
    }

    @Override
    public void renameSubgroup(String subgroupId, String subgroupName) {
        ApiManager.renameGroupSubgroup(subgroupId, subgroupName).subscribe(new HttpObserver<TDataBean<Subgroup>>(mView) {
            @Override
            public void onSucceed(TDataBean<Subgroup> value) {
                // The Subgroup returned by the server is not passed on; GroupFragment writes the
                // name it sent into the database instead.
                mView.renameSubgroupResult();
            }

            @Override
            public void onDefeat(TDataBean<Subgroup> tDataBean) {
                ToastUtil.showInfo(tDataBean.getMsg());
            }
        });
    }

    @Override
    public void deleteSubgroup(String subgroupId) {
        ApiManager.deleteGroupGroup(subgroupId).subscribe(new HttpObserver<BaseResult>(mView) {
            @Override
            public void onSucceed(BaseResult value) {
                mView.deleteSubgroupResult();
            }

            @Override
            public void onDefeat(BaseResult baseResult) {
                ToastUtil.showInfo(baseResult.getMsg());
            }
        });
    }
}
