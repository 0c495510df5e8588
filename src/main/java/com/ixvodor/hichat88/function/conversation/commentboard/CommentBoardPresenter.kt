/*
 * Sends user feedback and uploads a picked file as a new avatar through ApiManager, then reports
 * each result to the contract view. Each request subscribes an HttpObserver built with mView and
 * overrides only onSucceed, so failures fall to HttpObserver's default handling. An avatar upload
 * hands the view the download path the server returns.
 */
package com.ixvodor.hichat88.function.conversation.commentboard

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver
import java.io.File

class CommentBoardPresenter: BasePresenterImpl<CommentBoardContract.View>(), CommentBoardContract.Presenter{
    /**
     * The view's feedbackBack receives no response data, only the signal that the request
     * succeeded.
     */
    override fun feedback(content: String, pictureUrl: String, contactEmail: String) {
        ApiManager.sendFeedback(content, pictureUrl, contactEmail)
            .subscribe(object : HttpObserver<TDataBean<BaseResult>>(mView){
                override fun onSucceed(data: TDataBean<BaseResult>?) {
                    mView.feedbackBack()
                }

            })
    }

    override fun updataAvatar(file: File) {
        // Passes the file's own name as the name argument.
        ApiManager.uploadFile(file, "", "1", "", file.name, null)
            .subscribe( object : HttpObserver<TDataBean<MutableList<LocalFile>>>(mView){
                override fun onSucceed(data: TDataBean<MutableList<LocalFile>>?) {
                    // If the response or its payload is null, the view gets no callback.
                    if(data != null && data.data != null){
                        // Only the first returned entry's downloadPath is used.
                        var path :String = data.data[0].downloadPath
                        mView.updataAvatar(path)
                    }
                }

            })
    }

}
