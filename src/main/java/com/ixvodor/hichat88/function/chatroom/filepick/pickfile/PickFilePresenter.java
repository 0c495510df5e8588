/*
 * Loads the local files for the picker off the main thread and hands them to the attached view. A
 * numeric type picks the PickFileManager category, the query runs on an IO thread, and the single
 * result is delivered on the main thread to getFilesBack.
 */
package com.ixvodor.hichat88.function.chatroom.filepick.pickfile;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.manage.PickFileManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PickFilePresenter extends BasePresenterImpl<PickFileContract.View> implements PickFileContract.Presenter {
    @Override
    public void loadFilesFromApp(int type) {
        // The lookup runs on the IO scheduler and the result is switched to the main thread,
        // because getFilesBack updates the adapter and views.
        Observable.create(new ObservableOnSubscribe<List<LocalFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalFile>> emitter) throws Exception {
                if (emitter != null){
                    List<LocalFile> localFiles;
                    // Mapping: 1 loads videos, 2 loads music, and any other value, including 0 or
                    // negatives, loads general files.
                    if (type == 1){
                        localFiles = PickFileManager.getInstance().getFilesByType(PickFileManager.TYPE_VIDEO);
                    }else if (type == 2){
                        localFiles = PickFileManager.getInstance().getFilesByType(PickFileManager.TYPE_MUSIC);
                    }else {
                        localFiles = PickFileManager.getInstance().getFilesByType(PickFileManager.TYPE_FILE);
                    }

                    // Exactly one list is emitted and the stream is never completed; the observer
                    // does nothing on completion, so this has no visible effect.
                    emitter.onNext(localFiles);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LocalFile> localFiles) {
                        // The view can be detached before the IO work finishes, so the result is
                        // dropped when mView is null.
                        if (mView != null){
                            mView.getFilesBack(localFiles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
