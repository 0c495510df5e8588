/*
 * Presenter for the add-friend page; it declares only an empty constructor.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.addfriend;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;

/**
 * 添加朋友
 *
 */
public class AddFriendPresenter extends BasePresenterImpl<Object> implements BasePresenter {


    public AddFriendPresenter() {

    }
}
