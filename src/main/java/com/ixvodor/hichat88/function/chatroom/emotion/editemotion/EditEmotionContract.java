/*
 * Defines the calls between the sticker-edit screen and its presenter. The view starts each
 * request, and the presenter reports the result back through the callbacks.
 */
package com.ixvodor.hichat88.function.chatroom.emotion.editemotion;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.List;

public class EditEmotionContract {
    interface View extends BaseView {

        void whenGetDataBack(List<LocalFile> data);

        void whenDeleteSucceed();

        void WhenUpdateSucceed();
    }

    interface Presenter extends BasePresenter<View> {

        void httpLoadAllPic();

        void updatePick(List<String> dataList);

        void deletePick(List<String> dataList);
    }
}
