/*
 * Defines the two sides of the friend list screen: the presenter's loadFriendList produces the
 * sorted friends and index letters, which it hands to the view's showData.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendlist;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.FriendInfo;

import java.util.List;

public class FriendListContract {

    interface View extends BaseView {

        void showData(List<FriendInfo> friendList, List<String> letters);
    }

    interface Presenter extends BasePresenter<View> {

        void loadFriendList();
    }
}
