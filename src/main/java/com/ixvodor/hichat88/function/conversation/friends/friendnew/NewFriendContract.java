/*
 * Pairs the notification list's view callbacks with the presenter requests that feed them:
 * getNotifyList answers through showData, and a successful deleteNotifyMsg answers through
 * refreshData.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendnew;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TPageList;
import com.ixvodor.hichat88.bean.Notify;

public class NewFriendContract {
    public interface View extends BaseView {
        void showData(TPageList<Notify> value);

        void refreshData(BaseResult value);
    }


    public interface Presenter extends BasePresenter<View> {
        void getNotifyList(int type, int page);

        void deleteNotifyMsg(String noticeId);
    }
}
