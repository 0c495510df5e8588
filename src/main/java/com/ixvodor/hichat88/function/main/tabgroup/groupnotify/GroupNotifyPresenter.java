/*
 * Presenter for GroupNotifyActivity with no behaviour beyond what BasePresenterImpl provides.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotify;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;

public class GroupNotifyPresenter extends BasePresenterImpl<Object> implements BasePresenter {

    public GroupNotifyPresenter() {
    }
}
