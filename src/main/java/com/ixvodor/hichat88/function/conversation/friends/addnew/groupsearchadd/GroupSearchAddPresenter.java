/*
 * Sends the join request through ApiManager and routes the outcome. A successful response goes to
 * the view's showJoinResult, which itself tells refusals apart from joins, and a failed one is
 * shown as a toast.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

public class GroupSearchAddPresenter extends BasePresenterImpl<GroupSearchAddContract.View> implements GroupSearchAddContract.Presenter {

    @Override
    public void applyJoinGroup(String groupNum, String verifyInfo) {
        ApiManager.applyJoinGroup(groupNum, verifyInfo)
                .subscribe(new HttpObserver<TDataBean<AnchorFamilyInfo>>(mView){
                    @Override
                    public void onSucceed(final TDataBean<AnchorFamilyInfo> value) {
                        // Refusals arrive here too, as successful responses with mstatus "-1";
                        // showJoinResult tells them apart.
                        mView.showJoinResult(value);
                    }

                    @Override
                    public void onDefeat(TDataBean<AnchorFamilyInfo> value) {
                        // A null message falls back to a fixed retry text; otherwise the server's
                        // message is shown as given.
                        if (value.getMsg() == null) {
                            ToastUtil.showInfo("加入群聊失败，请稍后重试");
                        } else {
                            ToastUtil.showInfo(value.getMsg());
                        }
                    }
                });

    }
}
