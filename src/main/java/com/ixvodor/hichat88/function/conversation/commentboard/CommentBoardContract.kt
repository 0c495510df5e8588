/*
 * Defines the feedback screen's view and presenter contract: the presenter submits feedback and
 * takes picture files, and the view receives per-picture URLs and submission completion.
 */
package com.ixvodor.hichat88.function.conversation.commentboard

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView

import java.io.File

class CommentBoardContract {

    interface View : BaseView {
        fun feedbackBack()
        fun updataAvatar(picUrl: String)
    }

    interface Presenter : BasePresenter<View> {
        fun feedback(content: String, pictureUrl: String, contactEmail: String)
        fun updataAvatar(file: File)
    }
}
