/*
 * Implements the account-info presenter. Each call runs an ApiManager request and subscribes with
 * an HttpObserver built on mView, and each success handler turns the response data into one view
 * callback. Upload and submit open the loading dialog before their request starts. Question
 * loading closes the dialog straight after subscribing.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.accountinfo

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.network.bean.TDataBean
import com.ixvodor.hichat88.bean.AccountInfoQuestion
import com.ixvodor.hichat88.bean.AccountSubmitItem
import com.ixvodor.hichat88.bean.msg.LocalFile
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

import java.io.File

class AccountInfoPresenter : BasePresenterImpl<AccountInfoContract.View>(),
    AccountInfoContract.Presenter {

    override fun getAccountQuestion() {
        ApiManager.getAccountQuestion().subscribe (object :HttpObserver<TDataBean<List<AccountInfoQuestion>>>(mView) {
            override fun onSucceed(value: TDataBean<List<AccountInfoQuestion>>) {
                // A null or empty data list still reaches the view as a new empty list, so on
                // success the view gets a non-null list.
                if(value.data != null && value.data.size > 0) {
                    mView.whenGetQuestionBack(value.data)
                } else {
                    mView.whenGetQuestionBack(arrayListOf())
                }
            }
            override fun onDefeat(value: TDataBean<List<AccountInfoQuestion>>?) {
                super.onDefeat(value)
            }
        })
        mView.hideLoadingDialog()
    }

    /**
     * itemPosition is not sent with the upload. It is kept in the observer's closure and passed to
     * whenUpdateImageSucceed when the response arrives.
     */
    override fun updataAvatar(itemPosition: Int, file: File, userId: String) {
        mView.showLoadingDialog()
        ApiManager.uploadFile(file, "", "1", "", file.name, null)
            .subscribe(object : HttpObserver<TDataBean<List<LocalFile>>>(mView) {

                override fun onSucceed(value: TDataBean<List<LocalFile>>) {
                    // Only the first returned LocalFile is passed on. A null or empty list goes to
                    // the observer's onDefeat, the same way a failed request is handled.
                    if (value.data != null && value.data!!.isNotEmpty()) {
                        mView.whenUpdateImageSucceed(itemPosition, value.data!![0])
                    } else {
                        onDefeat(value)
                    }
                }
            })
    }

    override fun submitAccountInfo(data: List<AccountSubmitItem>) {
        mView.showLoadingDialog()
        ApiManager.submitAccountInfo(data).subscribe (object : HttpObserver<TDataBean<Any>>(mView){
            override fun onSucceed(value: TDataBean<Any>) {
                mView.whenSubmitAccountInfo()
            }
        })
    }
}
