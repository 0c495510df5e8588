/*
 * Holds the app's HTTP clients behind one lazily created instance. The main OkHttpClient adds
 * header, timeout, retry and logging interceptors, and backs both the Retrofit API and the
 * blocking post. The download client shares only the header interceptor and allows 120-second
 * reads. Downloads are enqueued, streamed to a file with percent progress, and reported through
 * OnDownloadListener. The Retrofit API captures the host when it is built, which is why changeHost
 * rebuilds it.
 */
package com.ixvodor.hichat88.network;

import android.os.Build;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.BasePackageUtil;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求工具：Retrofit 接口、原始 post、文件下载
 */
public class HttpUtil {

    private static final int DEFAULT_TIMEOUT = 30;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    //接口上带 @Headers("BaseUrl:commBase") 的请求走评论域名
    private static final String BASE_URL_HEADER = "BaseUrl";
    private static final String COMMENT_BASE = "commBase";
    //未读消息压缩包
    private static final String MESSAGE_ZIP_PATH = "chat/api/mobile/message/messageConversationZip";

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building two instances.
     */
    private static HttpUtil instance;

    private OkHttpClient okHttpClient;
    private OkHttpClient downloadClient;
    private RetrofitApi httpApi;
    /**
     * Plain Gson for request parameters; unlike the API converter, it has no ChatMessage adapter.
     */
    private final Gson gson = new Gson();

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    private HttpUtil() {
        // One stateless instance serves both clients. Application interceptors run in the order
        // they are added, so retry and logging see requests that already carry the headers.
        Interceptor headerInterceptor = new HeaderInterceptor();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new TimeOutInterceptor())
                .addInterceptor(new OkhttpRequestRetryInterceptor(2))
                .addInterceptor(new LoggingInterceptor())
                .build();
        //下载不经过日志和重试拦截器，避免整个文件读进内存
        downloadClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .build();
        createHttpApi();
    }

    private void createHttpApi() {
        Gson apiGson = new GsonBuilder()
                .registerTypeAdapter(ChatMessage.class, new GsonBusinessBody2StringAdapter())
                .create();
        // The base URL is read from Constants.APP_HOST at this point. Retrofit requires it to end
        // with "/", and MESSAGE_ZIP_PATH is appended to it directly.
        httpApi = new Retrofit.Builder()
                .baseUrl(Constants.APP_HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(apiGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitApi.class);
    }

    public RetrofitApi getHttpApi() {
        // A reference a caller keeps still points at the old host after changeHost.
        return httpApi;
    }

    /**
     * 切换线路或环境后按 Constants 的新地址重建接口
     */
    public void changeHost() {
        // initHost has to run first, so that the rebuilt API reads the new host.
        Constants.initHost();
        createHttpApi();
    }

    /**
     * 同步 post，参数以 json 提交，返回响应体字符串
     */
    public String post(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        // Gson serializes a null params map as the JSON literal null.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, gson.toJson(params)));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped, and header replaces any earlier
                // value for the same name.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // Blocks the calling thread. The body is returned whatever the status code, and the
        // response is closed after the string is read.
        try (Response response = okHttpClient.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    /**
     * 异步下载文件到 saveDir/fileName，回调在下载线程
     */
    public void downloadFile(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // An unparsable URL makes the builder throw, and the failure is then reported
            // synchronously on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            LogUtil.d("下载地址错误：" + url);
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        // Without a file name, the last path segment is used, so .../files/app.apk is saved as
        // app.apk.
        String name = TextUtils.isEmpty(fileName) ? request.url().pathSegments().get(request.url().pathSize() - 1) : fileName;
        enqueueDownload(request, new File(saveDir, name), false, listener);
    }

    /**
     * 未读消息较多时，下载会话的消息压缩包
     */
    public void httpLoadZipFile(HChatRoom room, OnDownloadListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("conversationId", room.getConversationId());
        params.put("conversationType", room.getConversationType());
        params.put("firstMark", 1);
        params.put("limit", room.getUnreadNum());
        params.put("rules", "up");
        Request request = new Request.Builder()
                .url(Constants.APP_HOST + MESSAGE_ZIP_PATH)
                .post(RequestBody.create(JSON, gson.toJson(params)))
                .build();
        File zipDir = new File(UiUtil.getContext().getCacheDir(), "msgzip");
        // The file is named conversationType_conversationId.zip, for example 1_42.zip, so a new
        // download for the same conversation overwrites the old file.
        enqueueDownload(request, new File(zipDir, room.getConversationType() + "_" + room.getConversationId() + ".zip"), true, listener);
    }

    /**
     * @param envelopeIsError 接口出错时返回 json 信封而不是文件，此时按下载失败处理
     */
    private void enqueueDownload(Request request, File target, boolean envelopeIsError, OnDownloadListener listener) {
        downloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("下载失败：" + request.url() + " " + e.getMessage());
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try (ResponseBody body = response.body()) {
                    // A non-2xx status, a missing body, or a JSON body when a zip is expected (the
                    // server's error envelope) all leave file null and end in onDownloadFailed.
                    if (response.isSuccessful() && body != null && !(envelopeIsError && isJson(body.contentType()))) {
                        file = saveBody(body, target, listener);
                    } else {
                        LogUtil.d("下载失败：" + request.url() + " code:" + response.code());
                    }
                } catch (IOException e) {
                    LogUtil.d("下载失败：" + request.url() + " " + e.getMessage());
                    // A partly written file is removed.
                    target.delete();
                }
                // The listener is called after the body is closed, and exactly one of success or
                // failure is called.
                if (listener == null) {
                    return;
                }
                if (file != null) {
                    listener.onDownloadSuccess(file);
                } else {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    private static boolean isJson(MediaType type) {
        // Matches application/json with or without a charset, but not subtypes such as
        // problem+json.
        return type != null && "json".equals(type.subtype());
    }

    private static File saveBody(ResponseBody body, File target, OnDownloadListener listener) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the size is unknown, and then no progress is reported.
        long total = body.contentLength();
        long sum = 0;
        int lastProgress = -1;
        byte[] buf = new byte[8192];
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(target)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                sum += len;
                if (total > 0 && listener != null) {
                    // sum * 100 is computed as a long, and progress fires only when the whole
                    // percent changes. For example, a total of 1,000,000 with a first chunk of
                    // 8192 gives 0, so there are at most 101 calls.
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onDownloading(total, progress);
                    }
                }
            }
            os.flush();
        }
        return target;
    }

    /**
     * 给所有请求加上 X-CHAT-* 请求头；带 BaseUrl:commBase 的请求换成评论域名
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .header("X-CHAT-TERMINAL", "Android")
                    .header("X-CHAT-MACHINE", Build.BRAND + "_" + Build.MODEL)
                    .header("X-CHAT-VERSION", String.valueOf(BasePackageUtil.getVersionName()))
                    .header("X-CHAT-SYSTEM", String.valueOf(Build.VERSION.RELEASE));
            // The token is read on every request, so a login or logout takes effect without
            // rebuilding the clients.
            String token = UserDataManege.Companion.getInstance().getUserData().getMobileToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("X-CHAT-Token", token);
            }
            // Only the scheme, host and port are swapped, and the path and query are kept, so
            // APP_HOST/a/b?x=1 goes to /a/b?x=1 on the comment host. The marker header is removed
            // even when the comment host is null or unparsable, and the request then keeps its
            // original host.
            if (COMMENT_BASE.equals(request.header(BASE_URL_HEADER))) {
                builder.removeHeader(BASE_URL_HEADER);
                HttpUrl commentHost = Constants.APP_COMMENT_HOST == null ? null : HttpUrl.parse(Constants.APP_COMMENT_HOST);
                if (commentHost != null) {
                    builder.url(request.url().newBuilder()
                            .scheme(commentHost.scheme())
                            .host(commentHost.host())
                            .port(commentHost.port())
                            .build());
                }
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Called on OkHttp's dispatcher thread, or on the caller's thread when the URL is invalid.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param size     文件总大小
         * @param progress 下载进度 0-100
         */
        void onDownloading(long size, int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
