/*
 * Presenter for the add screen, adding nothing to its base implementation.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew;

import com.evnetor.baseframe.base.BasePresenterImpl;

public class AddNewFOrGPresenter extends BasePresenterImpl<AddNewFOrGContract.View> implements AddNewFOrGContract.Presenter {
}
