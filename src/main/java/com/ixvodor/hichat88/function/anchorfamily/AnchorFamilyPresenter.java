/*
 * Implements the contract by calling ApiManager and handing successful results to the view through
 * HttpObserver callbacks. queryGroup passes the returned group list to showAnchorFamily. joinGroup
 * passes the whole response to showJoinResult, or toasts the failure message.
 */
package com.ixvodor.hichat88.function.anchorfamily;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.bean.AnchorFamilyInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.List;

/**
 * @Description: 主播家族主持
 */
public class AnchorFamilyPresenter extends BasePresenterImpl<AnchorFamilyContract.View> implements AnchorFamilyContract.Presenter {

    @Override
    public void queryGroup(int type) {
        // distinct() drops any emission equal to an earlier one from the same stream before it
        // reaches the observer.
        ApiManager.queryGroup(type)
                .distinct()
                .subscribe(new HttpObserver<TDataBean<List<GroupInfo>>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<List<GroupInfo>> value) {
                        // The view copies this list's items into its own list.
                        mView.showAnchorFamily(value.getData());
                    }
                });
    }

    @Override
    public void joinGroup(List<String> groupIdList, String verifyInfo) {
        ApiManager.joinGroup(groupIdList,verifyInfo)
                .distinct()
                .subscribe(new HttpObserver<TDataBean<AnchorFamilyInfo>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<AnchorFamilyInfo> value) {
                        mView.showJoinResult(value);
                    }

                    @Override
                    public void onDefeat(TDataBean<AnchorFamilyInfo> value) {
                        // After the base handling, shows the server message, or a fixed retry text
                        // when the message is null.
                        super.onDefeat(value);
                        if(value.getMsg()==null){
                            ToastUtil.showInfo("加入群聊失败，请稍后重试");
                        }else{
                            ToastUtil.showInfo(value.getMsg());
                        }

                    }
                });
    }
}
