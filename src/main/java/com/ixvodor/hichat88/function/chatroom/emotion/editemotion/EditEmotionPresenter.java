/*
 * Turns the screen's three requests into ApiManager calls and forwards each successful result to
 * the view. Each call subscribes an HttpObserver bound to mView, and the view callback only runs
 * from onSucceed.
 */
package com.ixvodor.hichat88.function.chatroom.emotion.editemotion;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.List;

public class EditEmotionPresenter extends BasePresenterImpl<EditEmotionContract.View>
        implements EditEmotionContract.Presenter {

    @Override
    public void httpLoadAllPic() {
        ApiManager.getMyExpression()
                .subscribe(new HttpObserver<TDataBean<List<LocalFile>>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<List<LocalFile>> value) {
                        // A missing data field is replaced with an empty list, so the view never
                        // receives null and the title falls back to having no count.
                        if (value.getData() == null) {
                            value.setData(new ArrayList<>());
                        }
                     mView.whenGetDataBack(value.getData());
                    }
                });
    }

    @Override
    public void updatePick(List<String> dataList) {
        ApiManager.updateExpression(dataList)
                .subscribe(new HttpObserver<TDataBean<Object>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<Object> value) {
                        mView.WhenUpdateSucceed();
                    }
                });
    }

    @Override
    public void deletePick(List<String> dataList) {
        ApiManager.deleteExpression(dataList)
                .subscribe(new HttpObserver<TDataBean<Object>>(mView) {
                    // As with update, the response body is ignored and success only triggers the
                    // view's reload path.
                    @Override
                    public void onSucceed(TDataBean<Object> value) {
                        mView.whenDeleteSucceed();
                    }
                });
    }
}
