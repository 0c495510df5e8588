/*
 * Declares the view and presenter interfaces for the account-info screen. The presenter loads
 * questions, uploads an image for an item and submits answers. The view gets each result through
 * the matching callback.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.accountinfo

import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.AccountInfoQuestion
import com.ixvodor.hichat88.bean.AccountSubmitItem
import com.ixvodor.hichat88.bean.msg.LocalFile

import java.io.File

class AccountInfoContract {

    interface View: BaseView {

        fun whenGetQuestionBack(data: List<AccountInfoQuestion>)

        /**
         * cliclPosition is the itemPosition given to updataAvatar, returned unchanged so the view
         * can tell which item the uploaded file belongs to.
         */
        fun whenUpdateImageSucceed(cliclPosition: Int, localFile: LocalFile);

        fun whenSubmitAccountInfo()

    }

    interface Presenter: BasePresenter<View> {

        fun getAccountQuestion()

        fun updataAvatar(itemPosition: Int, file: File, userId: String)

        fun submitAccountInfo(data: List<AccountSubmitItem>)

    }

}
