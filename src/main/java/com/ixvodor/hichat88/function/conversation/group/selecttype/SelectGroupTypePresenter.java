/*
 * Implements SelectGroupTypeContract.Presenter on BasePresenterImpl bound to its View; neither
 * method body does any work, so both calls return immediately.
 */
package com.ixvodor.hichat88.function.conversation.group.selecttype;

import com.evnetor.baseframe.base.BasePresenterImpl;

public class SelectGroupTypePresenter extends BasePresenterImpl<SelectGroupTypeContract.View>
        implements SelectGroupTypeContract.Presenter {

    @Override
    public void getSubgroupFriendList() {
    }

    @Override
    public void createGroup(int isVipGroup, String idList, int accountType) {
    }

}
