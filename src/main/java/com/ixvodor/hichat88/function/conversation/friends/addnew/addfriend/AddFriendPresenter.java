/*
 * Presenter for the add-friend page, with no behaviour beyond its base class.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.addfriend;

import com.evnetor.baseframe.base.BasePresenterImpl;

public class AddFriendPresenter extends BasePresenterImpl<AddFriendContract.View> implements AddFriendContract.Presenter {


}
