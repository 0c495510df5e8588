/*
 * Sends a request to join a group through ApiService and routes the outcome: success is passed to
 * the view's onApplyResult, and failure shows the server's message or a fallback text without
 * calling the view.
 */
package com.ixvodor.hichat88.function.main.tabfriends.addnew.groupsearchadd;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.ixvodor.hichat88.net.ResultObserver;
import com.ixvodor.hichat88.function.common.ApiService;

public class GroupSearchAddPresenter extends BasePresenterImpl<GroupSearchAddView> implements BasePresenter {


    /**
     * content is the greeting or the question answer, depending on the group's question type.
     */
    public void applyToGroup(String groupId, String content) {
        ApiService.applyJoinGroup(groupId, content)
                .subscribe(new ResultObserver<BaseResult>(mView) {
                    @Override
                    public void onFail(BaseResult result) {
                        // A failure with no message falls back to a generic retry message.
                        if (null == result.getMsg()) {
                            LogUtil.showMessage("加入群聊失败，请稍后重试");
                        } else {
                            LogUtil.showMessage(result.getMsg());
                        }

                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.onApplyResult(result);
                    }
                });
    }


}
