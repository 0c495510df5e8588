/*
 * Sends the friends-tab requests through ApiManager and reports to the view only on success. Each
 * of the three write operations posts CONTACT_FRIEND_SUBGROUP_REFRESH after success. The fragment
 * handles that event by calling getSubgroupFriendList, so every create, rename or delete is
 * followed by a full reload that reaches showData.
 */
package com.ixvodor.hichat88.function.conversation.friends;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabFriendsPresenter extends BasePresenterImpl<TabFriendsContract.View> implements TabFriendsContract.Presenter {

    @Override
    public void getSubgroupFriendList() {
        // distinct drops any response equal to one this stream has already emitted, so showData is
        // not called for it.
        ApiManager.getSubgroupFriendList()
                .distinct()
                .subscribe(new HttpObserver<TDataBean<List<Subgroup>>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<List<Subgroup>> value) {
                        mView.showData(value.getData());
                    }
                });
    }

    @Override
    public void createSubgroup(String subgroupName) {
        ApiManager.createSubgroup(subgroupName)
                .subscribe(new HttpObserver<BaseResult>(mView) {
                    @Override
                    public void onSucceed(BaseResult value) {
                        // The view callback runs before the event is posted, so the toast is shown
                        // before the reload is requested.
                        mView.createdSubSuc();
                        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH));
                    }
                });
    }

    @Override
    public void renameSubgroup(String subgroupId, String subgroupName) {
        ApiManager.renameSubgroup(subgroupId, subgroupName)
                .subscribe(new HttpObserver<BaseResult>(mView) {
                    @Override
                    public void onSucceed(BaseResult value) {
                        // Rename has no view callback; the refresh event alone updates the screen.
                        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH));
                    }
                });
    }

    @Override
    public void deleteSubgroup(String groupId) {
        ApiManager.deleteFriendSubgroup(groupId)
                .subscribe(new HttpObserver<BaseResult>(mView) {
                    @Override
                    public void onSucceed(BaseResult value) {
                        // The groupId passed in is handed back to deleteSubSuc, so the view knows
                        // which subgroup was removed.
                        mView.deleteSubSuc(groupId);
                        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH));
                    }
                });
    }
}
