/*
 * Presenter half of the group member picker contract. getSubgroupFriendList has an empty body.
 * createGroup sends the member ids with the vip flag to ApiManager.newCreateGroup and reports back
 * through the view's createGroupResult. It passes the returned group on success, and null on an
 * error or on onDefeat.
 */
package com.ixvodor.hichat88.function.conversation.group.selectuser;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

public class SelectGroupUserPresenter extends BasePresenterImpl<SelectGroupUserContract.View> implements SelectGroupUserContract.Presenter {

    @Override
    public void getSubgroupFriendList() {

    }

    @Override
    public void createGroup(int vip, long[] userIds) {
        // Calls the two-argument newCreateGroup, which takes no vip id, unlike the three-argument
        // request the activity sends itself.
        ApiManager.newCreateGroup(vip, userIds)
                .subscribe(new HttpObserver<TDataBean<GroupInfo>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<GroupInfo> data) {
                        mView.createGroupResult(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.createGroupResult(null);
                    }

                    @Override
                    public void onDefeat(TDataBean<GroupInfo> value) {
                        super.onDefeat(value);
                        mView.createGroupResult(null);
                    }
                });
    }
}
