/*
 * Implements the recommend-to-friend presenter. createGroup passes the vip value and user-id array
 * to ApiManager.newCreateGroup and subscribes with an HttpObserver given mView. The result arrives
 * in onSucceed as a TDataBean wrapping GroupInfo.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendinfo;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

public class RecommendToFriendPresenter extends BasePresenterImpl<RecommendToFriendContract.View> implements RecommendToFriendContract.Presenter {
    @Override
    public void getSubgroupFriendList() {

    }

    @Override
    public void createGroup(int vip, long[] uids) {
        ApiManager.newCreateGroup(vip, uids).subscribe(new HttpObserver<TDataBean<GroupInfo>>(mView) {
            @Override
            public void onSucceed(TDataBean<GroupInfo> data) {
            }
        });
    }
}
