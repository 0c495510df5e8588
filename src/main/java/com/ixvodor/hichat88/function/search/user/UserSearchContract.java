/*
 * Pairs the search screen with its presenter: the presenter takes the query string, and the view
 * receives a single FriendInfo, with null meaning no match.
 */
package com.ixvodor.hichat88.function.search.user;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.FriendInfo;

public class UserSearchContract {

    interface View extends BaseView {

        void showData(FriendInfo people);
    }

    interface Presenter extends BasePresenter<View> {

        void searchFriend(String phoneNum);
    }
}
