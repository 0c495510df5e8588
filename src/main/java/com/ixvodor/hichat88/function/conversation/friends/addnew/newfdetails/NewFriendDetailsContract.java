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

        void agreeFriendAdd(String mNotify, int i, String classificationId);

        /**
         * Arguments are positional strings; the presenter names them version, system, searchId and
         * remark in that order.
         */
        void applyAddFriend(String mFromId, String classificationId, String s, String s1, String source, String s2, String verifyInfo, String s3);
    }
}
