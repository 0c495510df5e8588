/*
 * Connects view-model network calls to LiveData state. launchRequest runs a suspend request in
 * viewModelScope and posts Loading. It then turns the TDataBean into Success or Error through
 * paresVmResult, or turns a thrown failure into Error through paresVmException. Errors carry an
 * AppException whose message comes from parseErrorString. On the UI side, vmObserver subscribes to
 * the same LiveData and routes each state to callbacks set in a VmResult builder.
 */
package com.evnetor.baseframe.base.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.evnetor.baseframe.base.exception.AppException
import com.evnetor.baseframe.base.mvvm.BaseViewModel
import com.evnetor.baseframe.network.bean.TDataBean

import java.io.EOFException
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Picks a message by exception type, and for HttpException by response status code; null and
 * unmatched types get the unknown-error text. ConnectException extends SocketException, so its
 * branch must stay above the SocketException one.
 */
fun Throwable?.parseErrorString(): String {
    val error: String = when (this) {
        is HttpException -> {
            // 对每种错误类型，都可以插入自定义业务
            when (this.response()?.code()) {
                400 -> "参数错误"
                401 -> "需要身份认证"
                403 -> "拒绝访问"
                404 -> "请求错误,未找到该资源"
                405 -> "请求方法被禁止"
                406 -> "请求无法完成"
                407 -> "代理请求需要授权"
                408 -> "服务器等待客户端发送的请求时间过长"
                409 -> "服务器处理请求时发生了冲突"
                410 -> "请求资源被永久删除了"
                413 -> "请求数据太大"
                414 -> "请求url过长"
                415 -> "服务器无法处理请求附带的媒体格式"
                500 -> "服务器端出错"
                501 -> "不支持的请求"
                502 -> "线路繁忙"
                503 -> "系统升级维护中"
                504 -> "请求超时！请尝试刷新页面重试"
                else -> "未知错误"
            }

        }
        is UnknownHostException -> "无法连接到服务器"
        is SocketTimeoutException -> "链接超时"
        is ConnectException -> "链接失败"
        is SocketException -> "链接关闭"
        is EOFException -> "链接关闭"
         is java.lang.IllegalArgumentException -> "参数错误"
        is SSLException -> "证书错误"
        is NullPointerException -> "数据为空"
        else -> "未知错误"
    }
    return error
}



/**
 * Returns the first type argument of obj's direct generic superclass, e.g. Foo for a class
 * extending Base<Foo>; throws ClassCastException if that superclass is not parameterized.
 */
fun <VM> getVmClazz(obj: Any): VM {
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}

fun <T> MutableLiveData<VmState<T>>.vmObserver(
    owner: LifecycleOwner,
    vmResult: VmResult<T>.() -> Unit
) {
    val result = VmResult<T>().apply(vmResult)
    val dataChange = Observer<VmState<T>> {
        when (it) {
            is VmState.Loading -> {
                result.onAppLoading.invoke()
            }
            is VmState.Success -> {
                result.onAppSuccess.invoke(it.data)

                // Complete fires after both success and error, never after Loading.
                result.onAppComplete.invoke()

            }
            is VmState.Error -> {
                result.onAppError.invoke(it.error)

                result.onAppComplete.invoke()
            }
        }

    }
    observe(owner,dataChange)
}

fun <T> BaseViewModel.launchRequest(
    request: suspend () -> TDataBean<T>,
    viewState: MutableLiveData<VmState<T>>
) {
    viewModelScope.launch {
        runCatching {
            // Loading is posted inside runCatching, and setting value directly relies on
            // viewModelScope running on the main thread.
            viewState.value = VmState.Loading
            request()
        }
            .onSuccess {
                //处理请求成功后的结果
                viewState.paresVmResult(it)
            }.onFailure {
                //更新请求错误结果
                viewState.paresVmException(it)
            }
    }
}

fun <T> BaseViewModel.launchRequestNoState(
    request: suspend () -> TDataBean<T>
) {
    viewModelScope.launch {
        runCatching {
            // Any failure is caught and dropped, and the result is ignored.
            request()
        }
    }
}

fun BaseViewModel.launchBlock(block: () -> Unit) {
    viewModelScope.launch {
        block.invoke()
    }
}

fun <T> MutableLiveData<VmState<T>>.paresVmResult(result: TDataBean<T>) {
    // Only code 200 is success; e.g. code 401 with msg null gives an Error whose AppException has
    // errorCode 401 and the fallback message.
    when (result.code) {
        200 -> {
            //请求成功
            value = VmState.Success(result.data)
        }

        else -> {
            //请求失败
            value = VmState.Error(AppException(result.msg, result.code))
        }
    }
}


fun <T> MutableLiveData<VmState<T>>.paresVmException(e: Throwable) {
    value = VmState.Error(AppException(e))
}

/**
 * Returns the wrapper so the caller can pass it to removeObserver later.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChanged: (t: T) -> Unit): Observer<T> {
    val wrappedObserver = Observer<T> { t -> onChanged.invoke(t) }
    observe(owner, wrappedObserver)
    return wrappedObserver
}
