/*
 * Sends subgroup rename and delete requests to ApiManager and reports success to GroupView, which
 * then updates the local database. On failure, only the server's message is shown as a toast.
 */
package com.ixvodor.hichat88.function.main.tabgroup.group;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtils;
import com.ixvodor.hichat88.api.ApiObserver;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.data.ApiManager;

public class GroupPresenter extends BasePresenterImpl<GroupView> implements BasePresenter{
    public void deleteSubgroup(String id) {
        // The success callback carries no data back; the view already holds the subgroup id it
        // asked to delete.
        ApiManager.deleteSubgroup(id).subscribe(new ApiObserver<BaseResult>(mView) {
            @Override
            public void onSuccess(BaseResult result) {
                mView.onDeleteSuccess();
            }

            @Override
            public void onError(BaseResult t) {
                ToastUtils.showText(t.getMsg());
            }
        });
    }

    public void renameSubgroup(String id, String classificationName) {
        // The Subgroup returned in tDataBean is not read; the view uses the name it sent.
        ApiManager.renameSubgroup(id, classificationName).subscribe(new ApiObserver<TDataBean<Subgroup>>(mView) {
            @Override
            public void onSuccess(TDataBean<Subgroup> tDataBean) {
                mView.onRenameSuccess();
            }

            @Override
            public void onError(TDataBean<Subgroup> t) {
                ToastUtils.showText(t.getMsg());
            }
        });
    }
}
