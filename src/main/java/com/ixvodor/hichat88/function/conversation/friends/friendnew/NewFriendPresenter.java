/*
 * Turns the two view requests into ApiManager calls and hands each successful result to the
 * attached view; a failed list load is reported to the view as null.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendnew;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TPageList;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

public class NewFriendPresenter extends BasePresenterImpl<NewFriendContract.View> implements NewFriendContract.Presenter {
    @Override
    public void getNotifyList(int type, int page) {
        // distinct() drops any emitted page equal to one already emitted on this subscription.
        ApiManager.getNotifyListFromType(type, page).distinct().subscribe(new HttpObserver<TPageList<Notify>>(mView) {
            @Override
            public void onSucceed(TPageList<Notify> value) {
                mView.showData(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passing null lets the view still end its load-more state after a failure.
                mView.showData(null);
            }
        });
    }

    @Override
    public void deleteNotifyMsg(String noticeId) {
        // Only success is handled here; on failure refreshData is not called, so the view keeps
        // the row whose position it saved.
        ApiManager.deleteNotifyMsg(noticeId).subscribe(new HttpObserver<BaseResult>(mView) {
            @Override
            public void onSucceed(BaseResult value) {
                mView.refreshData(value);
            }
        });
    }
}
