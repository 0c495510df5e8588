/*
 * Sends two room-level message requests to the server, one setting the deletion cycle and one
 * deleting messages at once, and reports each outcome to observers through single-shot live data.
 * Each call first raises dialogShow, runs the request on the IO scheduler and handles the result
 * on the main thread, then publishes a result and lowers dialogShow on both success and error. The
 * subscription handle is kept so cancleRequest can dispose it.
 */
package com.ixvodor.hichat88.function.conversation.bean

import com.evnetor.baseframe.base.mvvm.BaseViewModel
import com.evnetor.baseframe.network.bean.BaseResult
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.util.SingleLiveData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DelMsgConfigModel : BaseViewModel() {

    /**
     * Holds the handle from the latest subscription; each request method overwrites it in
     * onSubscribe.
     */
    private var disposable: Disposable? = null
    val delMsgConfig = SingleLiveData<Int>()
    val dialogShow = SingleLiveData<Boolean>()
    val deleteNow = SingleLiveData<Boolean>()


    /**
     * 设置消息删除周期
     */
    fun setDelMsgConfig(type: Int, cycleType: Int, roomId: Long, status: Int) {
        // A cycle of 0 is rejected unless status is 2, so cycleType=0 with status=1 only toasts
        // and sends nothing, while cycleType=0 with status=2 still sends the request.
        if (cycleType == 0 && status != 2) {
            ToastUtil.showInfo("请选择删除消息的时间周期")
            return
        }
        dialogShow.value = true
        ApiManager.setDelMsgConfig(type, roomId, status, cycleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TDataBean<BaseResult>> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(value: TDataBean<BaseResult>) {
                        // Success publishes the cycle that was requested, so observers get the
                        // value they sent.
                        delMsgConfig.value = cycleType
                        dialogShow.value = false
                    }

                    override fun onError(e: Throwable) {
                        // Failure publishes 0 rather than the requested cycle.
                        delMsgConfig.value = 0
                        dialogShow.value = false
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * 删除消息
     */
    fun deleteMsgNow(type: Int, id: String) {
        dialogShow.value = true
        ApiManager.deleteMsgNow(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TDataBean<BaseResult>> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(value: TDataBean<BaseResult>) {
                        // Observers of deleteNow get true on success and false on error, so one
                        // field carries both outcomes.
                        deleteNow.value = true
                        dialogShow.value = false
                    }

                    override fun onError(e: Throwable) {
                        deleteNow.value = false
                        dialogShow.value = false
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Disposing stops callbacks for the stored subscription; with no subscription yet, the
     * null-safe call does nothing.
     */
    fun cancleRequest() {
        disposable?.dispose()
    }
}
