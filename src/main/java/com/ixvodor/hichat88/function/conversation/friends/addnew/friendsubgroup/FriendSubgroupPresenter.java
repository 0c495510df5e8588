/*
 * Implements the subgroup presenter. Each method makes one ApiManager request, passes it through
 * distinct() and subscribes an HttpObserver built from the attached view. Only onSucceed is
 * overridden, and it forwards the result to the matching view callback. mView comes from the base
 * presenter, so a view must be attached before any call. Friend moves reuse the friend-edit
 * request, while group moves send a map to the group-account edit request.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title  好友子分组、群分组相关逻辑
 */
public class FriendSubgroupPresenter extends BasePresenterImpl<FriendSubgroupContract.View>
        implements FriendSubgroupContract.Presenter {

    @Override
    public void createFriendSubgroup(String groupName) {
        // distinct() drops any emission equal to an earlier one from this same request.
        ApiManager.createSubgroup(groupName)
                .distinct()
                .subscribe(new HttpObserver<BaseResult>(mView) {
                    @Override
                    public void onSucceed(BaseResult bean) {
                        mView.showGroup(bean);
                    }
                });
    }

    @Override
    public void createGroupSubGroup(String groupName) {
        ApiManager.createGroupSubgroup(groupName)
                .distinct()
                .subscribe(new HttpObserver<TDataBean<Subgroup>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<Subgroup> bean) {
                        // Only the payload is passed on, while getFriendSubgroup hands the whole
                        // wrapper to the view.
                        mView.showGroupResult(bean.getData());
                    }
                });
    }

    @Override
    public void getFriendSubgroup() {
        ApiManager.getFriendSubgroup()
                .distinct()
                .subscribe(new HttpObserver<TDataBean<List<Subgroup>>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<List<Subgroup>> bean) {
                        mView.showFriendGroup(bean);
                    }
                });
    }


    @Override
    public void moveFriendSubgroup(Long friendId, String groupId) {
        // Only groupId and friendId carry values here; the other five arguments are empty strings.
        ApiManager.EditFriend("","","",groupId,"","",friendId)
                .distinct()
                .subscribe(new HttpObserver<BaseResult>(mView) {
                    @Override
                    public void onSucceed(BaseResult bean) {
                        mView.showMoveGroup(bean);
                    }
                });
    }

    @Override
    public void moveGroupSubgroup(Long groupId, String groupClassificationId) {
        // The map holds just these two entries, and its key names are what the group edit request
        // receives.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupClassificationId", groupClassificationId);
        ApiManager.editGroupAccount(map)
                .distinct()
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView,true) {

                    @Override
                    public void onSucceed(TDataBean<BaseResult> bean) {
                        mView.showMoveGroupResult(bean);
                    }
                });
    }
}
