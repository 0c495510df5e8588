/*
 * OkHttp interceptor that repeats a failed request up to `maxRetryCount` extra times. On retries
 * it may move the request to the backup host. For each attempt, `uploadError` reports error
 * responses through CrashReport. A response counts as failed when it is not 2xx or when the
 * attempt throws.
 */
package com.ixvodor.hichat88.network;

import android.text.TextUtils;

import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求错误处理拦截器
 */
public class OkhttpRequestRetryInterceptor implements Interceptor {
    //最大重试次数

    public int maxRetryCount;

    public OkhttpRequestRetryInterceptor(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        if (isExcludedFromRetry(request)) {
            return chain.proceed(request);
        }
        // Starts at attempt 0 as a non-retry, so the first call keeps the original host.
        return retry(chain, false, 0);
    }


    /**
     * 过滤不需要重试的请求
     */
    private boolean isExcludedFromRetry(Request request) {
        String url = request.url().url().toString();
        return url.contains("chat/api/upload") || url.contains("chat_im")
                || url.endsWith(".apk") || url.contains("/api/file/uploadFile");
    }

    /**
     * Recurses once per retry, with `requestTimes` counting retries made so far. With
     * `maxRetryCount` 2, `proceed` runs at most three times (counts 0, 1 and 2). A non-2xx
     * response at count 2 is returned as it is.
     */
    public Response retry(Chain chain, boolean isRetry, int requestTimes) throws IOException {

        Response response = null;
        boolean retried = false;
        Request request = chain.request();
        try {
            if (isRetry) {
                // The host switch applies only to retries, never to the first attempt.
                request = checkAndSwitchHost(request);
            }
            response = chain.proceed(request);
            // Reads a clone of the buffered body, so the response can still be consumed later.
            uploadError(response, request);
            if (!response.isSuccessful() && requestTimes < maxRetryCount) {
                // The failed response is closed before the next attempt is issued.
                response.close();
                retried = true;
                response = retry(chain, true, requestTimes + 1);
            }
        } catch (Exception e) {
            // The nested retry above threw: its attempts are used up, so the failure goes on.
            if (retried) {
                throw e;
            }
            // An exception on an attempt with retries left triggers another attempt. On the last
            // attempt the exception is swallowed here.
            if (requestTimes < maxRetryCount) {
                if (response != null) {
                    response.close();
                }
                response = retry(chain, true, requestTimes + 1);
            }
        }
        // Reached when the last attempt threw inside `proceed`. The original cause is replaced by
        // a bare `IOException`.
        if (response == null) {
            throw new IOException();
        }
        return response;
    }

    public Request checkAndSwitchHost(Request request) {
        int evnType = PreferUtil.getInt("envConfig", 8);
        if (Apploader.Companion.getMLine() == 1 && evnType == 8) {
            HttpUrl newUrl = HttpUrl.parse(Constants.APP_HOST_BACKUP);
            if (!newUrl.host().equals(request.url().host())) {
                HttpUrl repalceUrl = request.url().newBuilder()
                        .scheme(newUrl.scheme())
                        .host(newUrl.host())
                        .port(newUrl.port())
                        .build();
                return request.newBuilder()
                        .url(repalceUrl)
                        .build();
            }
        }
        return request;
    }

    /**
     * Only reports in environment 8, and skips file-upload and IM URLs. A report is made when the
     * status is not 200 or the body contains the failure text.
     */
    public static void uploadError(Response response, Request request) throws IOException {
        ResponseBody responseBody = response.body();
        int evnType = PreferUtil.getInt("envConfig", 8);
        if (responseBody == null || request == null || evnType != 8) {
            return;
        }
        String url = request.url().url().toString();
        if (url.contains("chat/api/upload/file") || url.contains("chat_im")) {
            return;
        }

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.getBuffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(StandardCharsets.UTF_8);
                String rBody = buffer.clone().readString(charset);
                if (!TextUtils.isEmpty(rBody)) {
                    if (response.code() != 200 || rBody.contains("请求失败")) {
                        // Status -125 shows the response message as a toast instead of posting a
                        // report.
                        if (response.code() == -125) {

                            ToastUtil.showInfo(response.message());
                            return;
                        }
                        // Attaches the user id, the URL with its status and the uid before posting
                        // an exception that carries the URL and body.
                        CrashReport.setUserId(UserDataManege.Companion.getInstance().getUserData().getId());
                        CrashReport.putUserData(UiUtil.getContext(), "CacheApiError", url + "----" + response.code());
                        CrashReport.putUserData(UiUtil.getContext(), "Uid", UserDataManege.Companion.getInstance().getUserData().getId());
                        CrashReport.postCatchedException(new Throwable("异常：" + url + "--" + rBody));
                    }
                }
            } catch (Exception e) {
                // Failures inside the decode-and-report block are only printed, so the request
                // continues.
                e.printStackTrace();
            }
        }
    }
}
