package com.ixvodor.hichat88.function.conversation.group.group;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.Subgroup;

import java.util.List;

/**
 * MVP contract for the group-subgroup screen: the presenter issues the fetch, rename and delete
 * requests, and the view receives the fetched subgroup list or a bare completion call, with no
 * payload, for rename and delete.
 */
public class GroupContract {
    interface View extends BaseView {
        void showData(List<Subgroup> subgroupList);

        void renameSubgroupResult();

        void deleteSubgroupResult();
    }

    interface Presenter extends BasePresenter<View> {
        //获取分组和群列表
        void groupGroupingList();
        //重命名分组
        void renameSubgroup(String subgroupId, String subgroupName);
        //删除分组
        void deleteSubgroup(String subgroupId);
    }
}
