/*
 * OkHttp interceptor that logs each request's body together with the response's status, URL,
 * elapsed time and body. Requests matched by `filterLogger` pass through unlogged.
 */
package com.ixvodor.hichat88.network;

import com.evnetor.baseframe.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求拦截器
 */
public class LoggingInterceptor implements Interceptor {
    private final Charset UTF8 = StandardCharsets.UTF_8;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (filterLogger(request)) {
            // Upload, IM and `.apk` requests skip this interceptor, so their bodies are never
            // copied into memory.
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        String requestBodyText = null;
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // Copies the body into a buffer only for logging. The request itself is passed on
            // unchanged.
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            requestBodyText = requestBuffer.readString(charset);

        }
        // The timing covers only `chain.proceed`, meaning the later interceptors and the network
        // call.
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        if (response == null) {
            throw new IOException("LoggingInterceptor 请求地址:" + request.url() + ",request returned null");
        }

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole body and reads from a clone, so the source stays unread and the
            // caller still receives the full body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            // A response without a content type is returned without any log line.
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                    String rBody = buffer.clone().readString(charset);

                    LogUtil.d(String.format("收到响应 code:%s%s 耗时:%ss\n请求url：%s\n请求body：%s\n响应body：%s",
                            response.code(), response.message(), tookMs, response.request().url(), requestBodyText, rBody));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while decoding or logging is only recorded. The response is still
                    // returned.
                    LogUtil.d("LoggingInterceptor-->buffer.clone().readString(charset) oom" + e.getMessage());
                }
            }

        }
        return response;
    }


    /**
     * 过滤不需要打印的日志
     */
    private boolean filterLogger(Request request) {
        String url = request.url().url().toString();
        // Uses the same four URL tests as `OkhttpRequestRetryInterceptor.isExcludedFromRetry`.
        return url.contains("chat/api/upload") || url.contains("chat_im") || url.endsWith(".apk") ||url.contains("/api/file/uploadFile");
    }
}
