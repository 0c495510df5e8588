/*
 * Base RxJava observer for requests that return a `BaseResult`. It registers each subscription
 * with a `BaseView` so the view can dispose of it, and hides the view's loading and refresh
 * indicators. It then sends successful results to the subclass's `onSucceed` and others to
 * `onDefeat`. Errors are turned into a hint shown on the view. With a null view, nothing reaches
 * the subclass.
 */
package com.ixvodor.hichat88.network;

import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.NetworkUtil;
import com.google.gson.JsonSyntaxException;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public abstract class HttpObserver<T extends BaseResult> implements Observer<T> {

    private BaseView baseView;
    private Disposable disposable;

    //是否需要保持加载界面显示
    private Boolean shouldKeepLoadingView = false;


    public HttpObserver(BaseView baseView) {
        this.baseView = baseView;
    }

    public HttpObserver(BaseView baseView, Boolean shouldKeepLoadingView) {
        this.baseView = baseView;
        this.shouldKeepLoadingView = shouldKeepLoadingView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that `onNext` and `onError` can remove this subscription from the view once it
        // has finished.
        this.disposable = d;
        if (baseView != null) {
            baseView.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        // Without a view the result is dropped, and neither `onSucceed` nor `onDefeat` runs.
        if (baseView == null) {
            return;
        }
        if (!shouldKeepLoadingView) {
            baseView.hideLoadingView();
            baseView.hideLoadingDialog();
        }
        baseView.hideRefreshView();
        if (t.isSucceed()) {
            onSucceed(t);
        } else {
            onDefeat(t);
        }
        baseView.removeDisposable(disposable);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("错误：" + e.toString());
        if (baseView == null) {
            return;
        }
        baseView.removeDisposable(disposable);
        baseView.hideLoadingView();
        baseView.hideLoadingDialog();
        baseView.hideRefreshView();
        // Text containing both "Expected" and "but" matches Gson's type-mismatch parse messages.
        // This check comes before the connectivity check.
        if (e.toString().contains("Expected") && e.toString().contains("but")) {
            baseView.showHint("数据格式异常");
        } else if (NetworkUtil.isNetworkerConnect()) {
            baseView.showHint(parseErrorString(e));
        } else {
            baseView.showHint("网络异常，请检查网络后再试");
        }
    }

    @Override
    public void onComplete() {
        if (baseView == null) {
            return;
        }
        if (!shouldKeepLoadingView) {
            baseView.hideLoadingView();
            baseView.hideLoadingDialog();
        }
    }

    public abstract void onSucceed(T t);

    /**
     * The default only handles code -84 by logging out with the server's message. Overrides should
     * call `super` to keep that behaviour.
     */
    public void onDefeat(T t) {
        if (-84 == t.getCode()) {
            //用户不登录或token失效
            UserDataManege.Companion.getInstance().loginOut(t.getError_msg());
        }
    }

    /**
     * Order matters here. `ConnectException` is a subclass of `SocketException`, so it must be
     * tested first, or it would get the "closed" text. Unmatched types fall back to
     * `getMessage()`, which can be null.
     */
    public String parseErrorString(Throwable e) {
        String error = e.getMessage();
        //先根据系统异常做
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            error = NetworkUtil.getHttpExceptionMsg(code);
        } else if (e instanceof UnknownHostException) {
            error = "无法连接到服务器";
        } else if (e instanceof SocketTimeoutException) {
            error = "链接超时";
        } else if (e instanceof ConnectException) {
            error = "链接失败";
        } else if (e instanceof SocketException) {
            error = "链接关闭";
        } else if (e instanceof EOFException) {
            error = "链接关闭";
        } else if (e instanceof IllegalArgumentException) {
            error = "参数错误";
        } else if (e instanceof SSLException) {
            //主要是客户端无法识别证书的异常
            error = "证书错误";
        } else if (e instanceof NullPointerException) {
            error = "请求返回数据为空";
        } else if (e instanceof JsonSyntaxException) {
            error = "Json解析异常";
        }
        return error;
    }

}
