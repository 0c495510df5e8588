/*
 * Declares the view and presenter interfaces through which the file picker screen asks for files
 * of one type and receives them.
 */
package com.ixvodor.hichat88.function.chatroom.filepick.pickfile;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.List;

public class PickFileContract {
    interface  View extends BaseView{
        void getFilesBack(List<LocalFile> list);
    }

    interface Presenter extends BasePresenter<View>{
        void loadFilesFromApp(int fileType);
    }
}
