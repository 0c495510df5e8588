/*
 * Sends the query to the search API and passes the response's data straight to the view's
 * showData, which may receive null. Only the success callback is overridden here, so any other
 * outcome is left to HttpObserver, which is handed the view.
 */
package com.ixvodor.hichat88.function.search.user;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

public class UserSearchPresenter extends BasePresenterImpl<UserSearchContract.View> implements UserSearchContract.Presenter {


    @Override
    public void searchFriend(String phoneNum) {
        ApiManager.searchFriend(phoneNum).subscribe(new HttpObserver<TDataBean<FriendInfo>>(mView) {
            @Override
            public void onSucceed(TDataBean<FriendInfo> value) {
                mView.showData(value.getData());
            }
        });
    }
}
