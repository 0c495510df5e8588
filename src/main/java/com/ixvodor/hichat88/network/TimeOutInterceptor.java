/*
 * OkHttp interceptor that gives upload, IM and `.apk` requests 120-second connect, read and write
 * timeouts for that one call only.
 */
package com.ixvodor.hichat88.network;

import com.evnetor.baseframe.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 超时时间的拦截器
 *
 */
public class TimeOutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Matched requests get 120 seconds for connect, read and write. All other requests keep
        // the client's timeouts.
        if (isUpload(request)) {
            LogUtil.d("当前执行上传或下载操作，重新设置超时时间为120秒");
            int timeoutSeconds = 120;
            return chain
                    .withConnectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .withReadTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .withWriteTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .proceed(request);
        }
        return chain.proceed(request);
    }

    /**
     * "/api/upload" is broader than the other interceptors' "chat/api/upload" test. Any path
     * containing "/api/upload" gets the long timeouts.
     */
    private boolean isUpload(Request request) {
        String url = request.url().url().toString();
        return url.contains("/api/upload") || url.contains("chat_im") ||
                url.endsWith(".apk") || url.contains("/api/file/uploadFile");
    }
}
