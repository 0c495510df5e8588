/*
 * Pairs the group tab's presenter and view: the presenter requests a new subgroup or the full
 * group list, and the view receives the created subgroup or the fetched list.
 */
package com.ixvodor.hichat88.function.conversation.group;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

public class TabGroupContract {
    interface Presenter extends BasePresenter<TabGroupContract.View> {

        void createSubgroup(String subgroupName);

        void getGroupList();
    }

    public interface View extends BaseView {

        void showSubgroup(Subgroup subgroup);

        void showGroups(List<Subgroup> groupList);
    }
}
