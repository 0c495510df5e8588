/*
 * Turns the activity's accept and apply actions into ApiManager calls and routes each response
 * back. On success it calls the matching view callback, and on failure it shows the server's
 * message as a toast. mView is the attached activity, which HttpObserver also receives.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

public class NewFriendDetailsPresenter extends BasePresenterImpl<NewFriendDetailsContract.View> implements NewFriendDetailsContract.Presenter {

    @Override
    public void agreeFriendAdd(String mId, int status, String classificationId) {
        // onSucceed hands the result to agreeResult. onDefeat is overridden without calling the
        // superclass, so only the toast runs.
        ApiManager.agreeFriendAdd(mId, status, classificationId).subscribe(new HttpObserver<BaseResult>(mView) {
            @Override
            public void onSucceed(BaseResult baseResult) {
                mView.agreeResult(baseResult);
            }

            @Override
            public void onDefeat(BaseResult baseResult) {
                ToastUtil.showInfo(baseResult.getMsg());
            }
        });
    }

    @Override
    public void applyAddFriend(String mId, String classificationId, String version, String system, String source, String searchId, String verificationMsg, String remark) {
        ApiManager.applyAddFriend(mId, classificationId, version, system, source, searchId, verificationMsg, remark).subscribe(new HttpObserver<BaseResult>(mView) {
            @Override
            public void onSucceed(BaseResult baseResult) {
                mView.applyResult(baseResult);
            }

            @Override
            public void onDefeat(BaseResult baseResult) {
                // Unlike the accept request, the base HttpObserver failure handling runs first,
                // and then the message is shown as a toast.
                super.onDefeat(baseResult);
                ToastUtil.showInfo(baseResult.getMsg());
            }
        });
    }

}
