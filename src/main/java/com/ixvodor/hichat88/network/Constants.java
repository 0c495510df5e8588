/*
 * Holds the app's server, socket and web-page addresses as static fields and fills them in
 * `initHost`, which runs once when the class loads. `initHost` picks a set of addresses from the
 * `envConfig` preference, which defaults to 8. The `chat.host` and `chat.socket` system properties
 * can then replace the server hosts. Interceptors and web-view screens read these fields directly.
 * `goTurntable` uses them to build a signed-in web-view URL and open it.
 */
package com.ixvodor.hichat88.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

/**
 * 自定义的全局常量
 */
public class Constants {


    /**
     * Assigned in each handled case (1–5 and 8). For any other envConfig value it stays null
     * unless the `chat.host` property is set.
     */
    public static String APP_HOST;
    /**
     * Serves as the production host in case 8 when the line is not 1.
     * `OkhttpRequestRetryInterceptor.checkAndSwitchHost` also moves retried requests onto this
     * host's scheme, host and port.
     */
    public static String APP_HOST_BACKUP = "https://web.chat-main.example/";
    public static String APP_H5_URL;
    public static String ACTIVITY_APPLY_RECORD_LINK;
    public static String SOCKET_URL;
    public static String H5_PAGE_HOST;
    public static String PRIVACY_LQB;
    public static String ABOUT;
    public static String H5_VIP;
    public static String PWA_URL;

    public static String TURNTABLE_URL;
    // 获得本月活动会员参与总数 月份格式yyyy-mm
    public static String ACTIVITY_COUNT_SUFFIX = "participationNum?token=%1$s&height=20&month=%2$s";
    /**
     * The token value is appended directly after the trailing `token=`. Only cases 5 and 8
     * reassign this field.
     */
    public static String COMMENT = "https://m.comment-site.example/autoLogin?token=";
    /**
     * Only case 5, case 8 or the `chat.host` property assign this field, so it is null for cases
     * 1–4 on first load.
     */
    public static String APP_COMMENT_HOST;

    public static final String DOWNLOAD_URL = "https://download.chat-alt.example/";
    /**
     * 下载页
     */
    public static String WZ_DOWNLOAD_URL = "https://pwa.partner-video.example/#/appDownload";
    /**
     * 人工客服
     */
    public static String HT_ASSISTANT = "https://live.support-a.example/chat/chatClient/chatbox.jsp?companyID=COMPANY_ID_PLACEHOLDER&configID=54";

    /**
     * 人工客服
     */
    public static String HB_ASSISTANT = "https://newlive.support-b.example/chat/chatClient/chatbox.jsp?companyID=COMPANY_ID_PLACEHOLDER&configID=39";

    static {
        // Runs on first use of the class, so the fields are filled before any other code reads
        // them.
        initHost();

    }

    /**
     * Can be called again after `envConfig` changes. Fields a case does not assign keep their
     * earlier values. For example, `COMMENT` set by case 5 survives a later run of case 1.
     */
    public static void initHost() {
        // A missing preference gives 8, the branch that sets full production addresses. Unlisted
        // values assign nothing in the switch.
        switch (PreferUtil.getInt("envConfig", 8)) {
            case 1:
                APP_HOST = "http://192.168.100.110:8080/";
                SOCKET_URL = "ws://192.168.100.110:8891/ws";
                APP_H5_URL = "";
                // Derived from `APP_H5_URL`. Where that is empty, as in cases 1–4, the link is
                // just the relative "record".
                ACTIVITY_APPLY_RECORD_LINK = APP_H5_URL + "record";
                H5_VIP = "";
                PWA_URL = "";
                TURNTABLE_URL = "";
                break;
            case 2:
                APP_HOST = "http://192.168.100.122:8080/";
                SOCKET_URL = "ws://192.168.100.122:8891/ws";
                APP_H5_URL = "";
                ACTIVITY_APPLY_RECORD_LINK = APP_H5_URL + "record";
                H5_VIP = "";
                PWA_URL = "";
                TURNTABLE_URL = "";
                break;
            case 3:
                SOCKET_URL = "wss://b01-dev-ws.staging-host.example/ws";
                APP_HOST = "https://b01-dev-web.staging-host.example/";
                APP_H5_URL = "";
                ACTIVITY_APPLY_RECORD_LINK = APP_H5_URL + "record";
                H5_VIP = "";
                PWA_URL = "";
                TURNTABLE_URL = "";
                break;
            case 4:
                SOCKET_URL = "wss://b01-stg-ws.staging-host.example/ws";
                APP_HOST = "https://b01-stg-web.staging-host.example/";
                APP_H5_URL = "";
                ACTIVITY_APPLY_RECORD_LINK = APP_H5_URL + "record";
                H5_VIP = "";
                PWA_URL = "";
                TURNTABLE_URL = "";
                break;
            case 5:
                SOCKET_URL = "wss://b01-pre-ws.staging-host.example/ws";
                APP_HOST = "https://b01-pre-web.staging-host.example/";
                APP_H5_URL = "https://b01-pre-discountapply.staging-host.example/";
                ACTIVITY_APPLY_RECORD_LINK = APP_H5_URL + "record";
                H5_VIP = "https://b01-pre-h5.staging-host.example/";
                PWA_URL = "https://b01-pre-pwa.staging-host.example/";
                TURNTABLE_URL = "https://b04-pre-mobile-turntable.staging-host.example/";
                COMMENT = "https://b05-pre-m.staging-host.example/autoLogin?token=";
                APP_COMMENT_HOST = "http://b05-pre-m.staging-host.example";
                break;
            case 8:
                if (Apploader.Companion.getMLine() == 1) {
                    SOCKET_URL = "wss://b01-ws.line-one.example/ws";
                    APP_HOST = "https://b01-web.line-one.example/";
                } else {
                    SOCKET_URL = "wss://ws.chat-main.example/ws";
                    APP_HOST = APP_HOST_BACKUP;
                }
                APP_H5_URL = "https://discountapply.chat-alt.example/";
                ACTIVITY_APPLY_RECORD_LINK = APP_H5_URL + "record";
                H5_VIP = "https://h5.chat-main.example/";
                PWA_URL = "https://pwa.chat-alt.example/";
                APP_COMMENT_HOST = "http://japi.comment-site.example";
                TURNTABLE_URL = "https://turntable.wheel-site.example/";
                COMMENT = "https://m.comment-site.example/autoLogin?token=";
                break;
        }

        // Set after the switch, so it is the same for every environment unless `chat.host`
        // overrides it.
        H5_PAGE_HOST = "https://h5.chat-alt.example/";
        // The setting chat.host / chat.socket (tests, the README's start command) points every
        // host of the app's own server at a replacement server on this machine.
        if (System.getProperty("chat.host") != null) {
            // The chained assignment gives all three host fields the same property value.
            // `SOCKET_URL` comes from `chat.socket` and is null if only `chat.host` is given.
            APP_HOST = APP_HOST_BACKUP = APP_COMMENT_HOST = System.getProperty("chat.host");
            SOCKET_URL = System.getProperty("chat.socket");
            // the web pages come from the replacement server too
            PWA_URL = APP_HOST + "pwa/";
            TURNTABLE_URL = APP_HOST + "turntable/";
            H5_PAGE_HOST = APP_HOST + "h5/";
        }
        // Relative paths with no host, left for callers to resolve.
        PRIVACY_LQB = "privacyLQB/index.html";
        ABOUT = "aboutLQB/index.html";
    }


    /**
     * 大转盘
     *
     */
    public static void goTurntable(Context context) {
        // Without a login the method returns silently. With a login but an empty user-center
        // token, it logs the user out instead of opening the page.
        if (!UserDataManege.Companion.getInstance().isLogin()) {
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        if (TextUtils.isEmpty(userInfo.getUserCenterToken())) {
            UserDataManege.Companion.getInstance().loginOut();
            return;
        }
        Intent intent = new Intent(context, ActivityLinksWebViewActivity.class);
        // Android requires `FLAG_ACTIVITY_NEW_TASK` when an activity is started from a context
        // that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int evnType = PreferUtil.getInt("envConfig", 8);
        // The format arguments, in order, are the token, the source flag, "prod" or "pre"
        // (envConfig 8 or not), the app id for that environment, and `isApp` as "true". For cases
        // 1–4 `TURNTABLE_URL` is empty, so the URL begins with "?token=".
        String url = String.format(TURNTABLE_URL.concat("?token=%1$s&sourceFlag=%2$s&env=%3$s&appId=%4$s&isApp=%5$s&loginSource=5"),
                userInfo.getUserCenterToken(), userInfo.getSourceFlag(), evnType == 8 ? "prod" : "pre"
                , evnType == 8 ? "PROD_APP_ID_PLACEHOLDER" : "PRE_APP_ID_PLACEHOLDER", true);
        intent.putExtra("title", "大转盘");
        intent.putExtra("needTitleBar", false);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
