/*
 * Runs the two friend-request API calls for NewFriendDetailsActivity. Each call subscribes a
 * ResultObserver bound to the view, forwards success to the matching view callback, and shows the
 * server's message on failure.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.newfdetails;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.ixvodor.hichat88.http.ResultObserver;
import com.ixvodor.hichat88.function.data.ApiService;

public class NewFriendDetailsPresenter extends BasePresenterImpl<NewFriendDetailsView> implements BasePresenter {

    //处理或同意好友申请
    public void acceptFriendRequest(String requestId, int status, String subgroupId) {
        // Only onSuccess calls back into the view; on failure the user just sees the server
        // message.
        ApiService.handleFriendApply(requestId, status, subgroupId).subscribe(new ResultObserver<BaseResult>(mView) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.onAcceptSuccess(baseResult);
            }

            @Override
            public void onFailure(BaseResult baseResult) {
                LogUtil.showMessage(baseResult.getMsg());
            }
        });
    }

    //发起好友申请
    public void sendFriendRequest(String tuid, String subgroupId, String type, String
            needValid, String from, String otherFrom, String say, String remark) {
        // Unlike acceptFriendRequest, failure here also runs ResultObserver's own onFailure before
        // showing the message.
        ApiService.applyFriend(tuid, subgroupId, type, needValid, from, otherFrom, say, remark).subscribe(new ResultObserver<BaseResult>(mView) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mView.onRequestSent(baseResult);
            }

            @Override
            public void onFailure(BaseResult baseResult) {
                super.onFailure(baseResult);
                LogUtil.showMessage(baseResult.getMsg());
            }
        });
    }

}
