/*
 * Wraps the ApiService calls for friend subgroups and group classification. Each of the five
 * methods chains distinct(), subscribes with a ResultObserver built from mView, and passes the
 * success payload to the matching FriendSubgroupView callback. Only loadSubgroup unwraps the
 * payload with getData. The others hand the whole result object to the view.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.friendsubgroup;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.data.ApiService;
import com.ixvodor.hichat88.http.ResultObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendSubgroupPresenter extends BasePresenterImpl<FriendSubgroupView> implements BasePresenter {

    /**
     * 加载好友分组
     */
    public void loadSubgroup(String id) {
        // distinct() drops any emission equal to an earlier one from the same call before it
        // reaches the observer.
        ApiService.getSubgroup(id).distinct().subscribe(new ResultObserver<TDataBean<Subgroup>>(mView) {
            @Override
            public void onSuccess(TDataBean<Subgroup> result) {
                // The view receives the Subgroup itself, not the TDataBean wrapper that
                // loadSubgroupList passes.
                mView.onLoadSubgroup(result.getData());
            }
        });
    }

    /**
     * 加载好友分组列表
     */
    public void loadSubgroupList() {
        ApiService.getSubgroupList().distinct().subscribe(new ResultObserver<TDataBean<List<Subgroup>>>(mView) {
            @Override
            public void onSuccess(TDataBean<List<Subgroup>> result) {
                mView.onLoadSubgroupList(result);
            }
        });
    }

    /**
     * 删除分组
     * @param id 好友分组id
     */
    public void deleteSubgroup(String id) {
        ApiService.deleteSubgroup(id).distinct().subscribe(new ResultObserver<BaseResult>(mView) {
            @Override
            public void onSuccess(BaseResult result) {
                mView.onDeleteSubgroup(result);
            }
        });
    }

    /**
     * 移动到指定分组
     * @param groupId 群id
     * @param subgroupId 分组id
     */
    public void moveToSubgroup(Long groupId, String subgroupId) {
        // Only the fourth argument, subgroupId, and the last argument, groupId, carry values; the
        // other five positions are sent as empty strings.
        ApiService.moveFriendToSubgroup("","","",subgroupId,"","",groupId).distinct()
                .subscribe(new ResultObserver<BaseResult>(mView) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.onMoveToSubgroup(result);
                    }
                });
    }

    /**
     * 指派群到分组
     * @param groupId 群id
     * @param groupClassificationId 分组id
     */
    public void assignGroupClassification(Long groupId, String groupClassificationId) {
        // The map keys "groupId" and "groupClassificationId" are the parameter names sent with the
        // request. groupId is stored boxed as a Long.
        Map<String,Object> param = new HashMap<>();
        param.put("groupId",groupId);
        param.put("groupClassificationId", groupClassificationId);
        ApiService.assignGroupClassification(param)
                .distinct()
                .subscribe(new ResultObserver<TDataBean<BaseResult>>(mView,true) {
                    @Override
                    public void onSuccess(TDataBean<BaseResult> result) {
                        mView.onAssignGroupClassification(result);
                    }
                });
    }
}
