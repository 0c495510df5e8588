/*
 * Sends the group-creation request and passes the created group back to the view that requested
 * it. The activity calls createGroup with its account mode and the member ids, and the response
 * data arrives later through the view's onGroupCreated.
 */
package com.ixvodor.hichat88.function.main.tabgroup.selectuser;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.manager.ApiService;
import com.ixvodor.hichat88.net.ResultObserver;

/**
 * 选择群成员Presenter
 *
 */
public class SelectGroupUserPresenter extends BasePresenterImpl<GroupCreateView> implements BasePresenter {

    /**
     * 创建群
     * @param accountType 群类型，普通群 0，VIP群 1
     * @param friendIds 群成员id
     */
    public void createGroup(int accountType, long[] friendIds) {

        // ResultObserver is given the view; only its success callback is overridden here.
        ApiService.createGroup(accountType, friendIds).subscribe(new ResultObserver<TDataBean<GroupInfo>>(mView) {
            @Override
            public void onSuccess(TDataBean<GroupInfo> groupTDataBean) {
                // getData may be null, and both activities return early from onGroupCreated in
                // that case.
                SelectGroupUserPresenter.this.mView.onGroupCreated(groupTDataBean.getData());
            }
        });
    }
}
