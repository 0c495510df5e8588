/*
 * Links the comment screen to its presenter: each Presenter request has a View callback that
 * receives the loaded data. getQuickConversationMenu answers through getAllNewsTypes, and only
 * that callback gets a bare list instead of a TDataBean wrapper.
 */
package com.ixvodor.hichat88.function.main.comment

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.QuickConversationBean
import com.ixvodor.hichat88.bean.comment.CommentListBean
import com.ixvodor.hichat88.bean.comment.CommentsBean

class CommentContract {

    interface View: BaseView {
        fun getWebsiteInformation(value: TDataBean<CommentListBean>)
        fun getAllDetail(value: TDataBean<CommentsBean>)
        fun getAllNewsTypes(info: MutableList<QuickConversationBean>)
        fun getCommentBanner(value: TDataBean<MutableList<BannersBean>>)
    }

    interface Presenter: BasePresenter<View> {
        /**
         * limit and offset go unchanged into the request, so the caller drives paging.
         */
        fun getWebsiteInformation(limit: Int, offset: Int, key: String, id : String)
        fun getAllDetail(limit: Int, offset : Int)
        fun getQuickConversationMenu()
        fun getCommentBanner()
    }

}
