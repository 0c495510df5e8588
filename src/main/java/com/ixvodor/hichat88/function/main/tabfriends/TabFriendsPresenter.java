/*
 * Presenter for the friends tab: each method makes one ApiService call and, on success, hands data
 * or a result to the view and/or posts MessageEvent 2002, which TabFriendsFragment answers by
 * reloading groups. Failure handling is left to ResultObserver, which receives the view.
 */
package com.ixvodor.hichat88.function.main.tabfriends;

import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.http.ResultObserver;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.data.ApiService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabFriendsPresenter extends BasePresenterImpl<FriendGroupView> implements BasePresenter {

    public void loadSubgroups() {
        ApiService.getSubgroupList()
                .distinct()
                .subscribe(new ResultObserver<TDataBean<List<Subgroup>>>(this.mView) {
                    @Override
                    public void onSuccess(TDataBean<List<Subgroup>> listTDataBean) {
                        mView.onSubgroupsLoaded(listTDataBean.getData());
                    }
                });
    }

    public void createGroup(String name) {
        ApiService.createSubgroup(name)
                .subscribe(new ResultObserver<BaseResult>(this.mView) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.onCreateSuccess();
                        EventBus.getDefault().post(new MessageEvent(2002));
                    }
                });
    }

    /**
     * friendId is captured so the success callback can pass the same id back to the view.
     */
    public void deleteFriend(final String friendId) {
        ApiService.deleteFriend(friendId)
                .subscribe(new ResultObserver<BaseResult>(this.mView) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The view is told first, then 2002 makes listeners reload groups.
                        mView.onDeleteSuccess(friendId);
                        EventBus.getDefault().post(new MessageEvent(2002));
                    }
                });
    }

    public void setFriendNote(final String friendId, final String newNote) {
        ApiService.updateFriendNote(friendId, newNote)
                .subscribe(new ResultObserver<BaseResult>(this.mView) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // No view callback here; only the refresh event signals success.
                        EventBus.getDefault().post(new MessageEvent(2002));
                    }
                });
    }
}
