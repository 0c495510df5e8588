/*
 * Declares the empty view and presenter interfaces binding AddFriendFragment to
 * AddFriendPresenter.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.addfriend;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;

public class AddFriendContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<AddFriendContract.View> {

    }
}
