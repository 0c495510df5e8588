/*
 * Classifies the active network, read from the ConnectivityManager through UiUtil's context, as
 * none, Wi-Fi, 2G or 3G. getNetworkerStatus returns a numeric code and isNetworkerConnect builds
 * on it. getNetworkerStatusName repeats the same checks and returns a text label instead.
 * getHttpExceptionMsg stands apart and maps an HTTP status code to a user-facing message.
 */
package com.evnetor.baseframe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * 返回为-1的时候没有网络
     */
    public static boolean isNetworkerConnect() {
        // Each of the codes 1, 2 and 3 counts as connected; only -1 means no network.
        int netStatus = getNetworkerStatus();
        if (netStatus != -1) {
            return true;
        }
        return false;
    }

    /**
     * @return -1:当前没有网络状态；1:wifi; 2:2G; 3:3G
     */
    public static int getNetworkerStatus() {
        int state = -1;
        ConnectivityManager conMan = (ConnectivityManager) UiUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the next check
        // handles.
        NetworkInfo info = conMan.getActiveNetworkInfo();
        // A network that exists but is still connecting also yields -1.
        if (info == null || !info.isConnected()) {
            return state;
        }

        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the three listed subtypes count as 2G. Every other mobile subtype, such as
            // NETWORK_TYPE_LTE, falls through to the default and gives 3.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA://电信的2G
                case TelephonyManager.NETWORK_TYPE_EDGE://移动/联通2G
                case TelephonyManager.NETWORK_TYPE_GPRS://移动/联通2G
                    state = 2;
                    break;
                default:
                    state = 3;
                    break;
            }
        } else {
            // Any non-mobile type, including Ethernet, is reported as 1.
            state = 1;
        }
        return state;
    }

    /**
     * Mirrors getNetworkerStatus but returns a label. Both switches must list the same subtypes,
     * or the code and the label will disagree for the same network.
     */
    public static String getNetworkerStatusName() {
        String type;
        ConnectivityManager conMan = (ConnectivityManager) UiUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }

        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA://电信的2G
                case TelephonyManager.NETWORK_TYPE_EDGE://移动/联通2G
                case TelephonyManager.NETWORK_TYPE_GPRS://移动/联通2G
                    type = "2g";
                    break;
                default:
                    type = "3g";
                    break;
            }
        } else {
            type = "wifi";
        }
        return type;
    }

    /**
     * 常用的错误代码
     */
    public static String getHttpExceptionMsg(int httpCode) {
        String tip;
        // Only the listed codes have their own text. Any other value, such as 200 or 411, gets the
        // default unknown-error message.
        switch (httpCode) {
            case 400:
                tip = "参数错误";
                break;
            case 401:
                tip = "需要身份认证";
                break;
            case 403:
                tip = "拒绝访问";
                break;
            case 404:
                tip = "请求错误,未找到该资源";
                break;
            case 405:
                tip = "请求方法被禁止";
                break;
            case 406:
                tip = "请求无法完成";
                break;
            case 407:
                tip = "代理请求需要授权";
                break;
            case 408:
                tip = "服务器等待客户端发送的请求时间过长";
                break;
            case 409:
                tip = "服务器处理请求时发生了冲突";
                break;
            case 410:
                tip = "请求资源被永久删除了";
                break;
            case 413:
                tip = "请求数据太大";
                break;
            case 414:
                tip = "请求url过长";
                break;
            case 415:
                tip = "服务器无法处理请求附带的媒体格式";
                break;
            case 500:
                tip = "服务器端出错";
                break;
            case 501:
                tip = "不支持的请求";
                break;
            case 502:
                tip = "线路繁忙";
                break;
            case 503:
                tip = "系统升级维护中";
                break;
            case 504:
                tip = "请求超时！请尝试刷新页面重试";
                break;
            default:
                tip = "未知错误";
                break;
        }
        return tip;

    }
}
