/*
 * Declares the view callbacks and presenter requests that connect NewFriendDetailsActivity with
 * NewFriendDetailsPresenter for accepting and sending friend requests.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.BaseResult;

public class NewFriendDetailsContract {
    interface View extends BaseView {

        void agreeResult(BaseResult baseResult);

        void applyResult(BaseResult baseResult);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * mId is the notification id of the request being answered, sent with a status code and
         * the target subgroup.
         */
        void agreeFriendAdd(String mId, int status, String classificationId);

        void applyAddFriend(String mId, String classificationId, String version, String system, String source, String searchId, String verificationMsg, String remark);
    }
}
