/*
 * Loads comment-screen data for a CommentContract.View. Each method starts an ApiManager request,
 * subscribes an HttpObserver built with mView, and in onSucceed passes the result to the view
 * callback with the same purpose. The presenter keeps no state of its own between calls, so the
 * four requests do not depend on one another's order.
 */
package com.ixvodor.hichat88.function.main.comment

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.QuickConversationBean
import com.ixvodor.hichat88.bean.comment.CommentListBean
import com.ixvodor.hichat88.bean.comment.CommentsBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class CommentPresenter : BasePresenterImpl<CommentContract.View>(), CommentContract.Presenter {

    override fun getWebsiteInformation(limit: Int, offset: Int, key: String, id: String) {
        ApiManager.getWebsiteInformation(limit, offset, key, id)
            .subscribe(object : HttpObserver<TDataBean<CommentListBean>>(mView) {
                override fun onSucceed(value: TDataBean<CommentListBean>?) {
                    // A null result is dropped here, so the view is not called for that request.
                    // getAllDetail and getCommentBanner do the same.
                    value?.let { mView.getWebsiteInformation(it) }
                }
            })
    }

    override fun getAllDetail(limit: Int, offset: Int) {
        ApiManager.getAllDetail(limit, offset)
            .subscribe(object : HttpObserver<TDataBean<CommentsBean>>(mView) {
                override fun onSucceed(value: TDataBean<CommentsBean>?) {
                    value?.let { mView.getAllDetail(it) }
                }
            })
    }

    override fun getQuickConversationMenu() {
        ApiManager.getQuickConversationMenu("")
            .subscribe(object : HttpObserver<TDataBean<MutableList<QuickConversationBean>>>(mView) {
                // This parameter is non-null, unlike the other handlers. Its data is taken out of
                // the TDataBean, so getAllNewsTypes receives only the list.
                override fun onSucceed(value: TDataBean<MutableList<QuickConversationBean>>) {
                    mView.getAllNewsTypes(value.data)
                }
            })
    }

    override fun getCommentBanner() {
        ApiManager.getCommentBanner()
            .subscribe(object : HttpObserver<TDataBean<MutableList<BannersBean>>>(mView) {
                override fun onSucceed(value: TDataBean<MutableList<BannersBean>>?) {
                    value?.let { mView.getCommentBanner(it) }
                }
            })
    }

}
