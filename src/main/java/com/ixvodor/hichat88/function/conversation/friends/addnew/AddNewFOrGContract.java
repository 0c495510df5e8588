/*
 * Declares the empty view and presenter interfaces that tie AddNewFOrGActivity to
 * AddNewFOrGPresenter in the MVP base.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;

public class AddNewFOrGContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<AddNewFOrGContract.View> {

    }
}
