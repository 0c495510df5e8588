/*
 * Presenter for the add-friend-or-group screen; it declares only an empty constructor.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;

/**
 * 添加朋友和添加群聊
 *
 */
public class AddNewFOrGPresenter extends BasePresenterImpl<Object> implements BasePresenter {

    public AddNewFOrGPresenter() {

    }
}
