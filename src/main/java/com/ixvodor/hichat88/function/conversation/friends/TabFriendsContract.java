/*
 * Declares both sides of the friends tab. The presenter loads subgroups with their friends and
 * creates, renames or deletes a subgroup. The view receives the loaded list and the success
 * signals.
 */
package com.ixvodor.hichat88.function.conversation.friends;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

public class TabFriendsContract {

    public interface Presenter extends BasePresenter<View> {

        void getSubgroupFriendList();

        void createSubgroup(String subgroupName);

        void renameSubgroup(String subgroupId, String subgroupName);

        void deleteSubgroup(String groupId);

    }

    public interface View extends BaseView {

        void showData(List<Subgroup> dataList);

        void createdSubSuc();

        void deleteSubSuc(String subgroupId);

    }
}
