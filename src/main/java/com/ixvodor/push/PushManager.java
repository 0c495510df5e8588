/*
 * Picks one vendor push SDK for the current device, registers with it, and reports success through
 * a single stored callback. State lives in one static instance: init records the callback, the
 * app's meta-data and a brand string, and the later static calls branch on that brand. init must
 * therefore run before unRegisterPush, parseIntent or getDeviceBrand, or they act as if the brand
 * were "xiaomi". Registration IDs and tokens are saved under the preference key "push_regid",
 * which unRegisterPush clears.
 */
package com.ixvodor.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 推送管理者
 */
public class PushManager {
    /**
     * The default is "xiaomi", and init never assigns that value, so the fallback branch relies on
     * this default.
     */
    private String deviceBrand = "xiaomi";
    private static final PushManager instance = new PushManager();
    /**
     * Left unchanged when the package lookup in init fails. If it is null, the Xiaomi, Meizu and
     * OPPO paths return without registering or calling back.
     */
    private ApplicationInfo appInfo;//应用信息
    /**
     * Called only with 0 and only on success; failed or skipped registrations never call it. It
     * must be non-null by the time a success path runs.
     */
    private Callback callback;//初始化回调

    public interface Callback {
        void onResult(int code);
    }

    private PushManager() {
    }

    /**
     * Each call replaces the stored callback and re-reads the meta-data before choosing a brand.
     */
    public static void init(Context context, Callback callback) {
        instance.callback = callback;
        try {
            instance.appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The tests run in this order and the first match wins, so a device that passes several
        // checks uses the earliest SDK; anything unmatched falls through to the Xiaomi client.
        if (MzSystemUtils.isBrandMeizu(context)) {
            //魅族手机
            instance.deviceBrand = "meizu";
            instance.initMZ(context);
        } else if (HeytapPushManager.isSupportPush(context)) {
            //oppo手机
            instance.deviceBrand = "oppo";
            instance.initOPPO(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            instance.deviceBrand = "huawei";
            instance.initHMS(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            instance.deviceBrand = "vivo";
            instance.initVIVO(context);
        } else {
            instance.initXiaomi(context);
        }
        Log.i("PushManager", "init  deviceBrand->" + instance.deviceBrand);
    }

    private void initXiaomi(Context context) {
        if (appInfo == null || appInfo.metaData == null) {
            return;
        }
        String appid = appInfo.metaData.getString("MIPUSH_APPID").substring(7);
        String appkey = appInfo.metaData.getString("MIPUSH_APPKEY").substring(7);
        // Registration and the success report happen only from the main process; in any other
        // process of the app this returns quietly.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appkey)
                && shouldInitXiaomi(context)) {
            MiPushClient.registerPush(context, appid, appkey);
            callback.onResult(0);
        }
    }

    /**
     * Returns true only when the running-process entry with this pid is named exactly as the
     * package, e.g. "com.example.app" passes while "com.example.app:push" does not.
     */
    private boolean shouldInitXiaomi(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initHMS(Context context) {
        try {
            String appId = "YOUR_HMS_APP_ID";
            // The token is fetched for scope "HCM". Only a non-empty token is stored and reported,
            // and an ApiException is only printed, so the callback never fires on failure.
            String token = HmsInstanceId.getInstance(context). getToken(appId, "HCM");
            if (!TextUtils.isEmpty(token)) {
                Log.i("PushManager", "华为推送初始化成功，Token->"+token);
                PreferUtil.putString("push_regid",token);
                callback.onResult(0);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    private void initMZ(Context context){
        if (appInfo == null || appInfo.metaData == null){
            return;
        }
        // Concatenation accepts a numeric value, where getString would return null. A missing key
        // becomes an empty string.
        Object appIdValue = appInfo.metaData.get("MEIZU_PUSH_APP_ID");
        String appId = appIdValue == null ? "" : appIdValue + "";
        String appKey = appInfo.metaData.getString("MEIZU_PUSH_APP_KEY");
        if (TextUtils.isEmpty(appId)||TextUtils.isEmpty(appKey)) {
            return;
        }
        // When the SDK has no push ID, one is read from pushId.txt under the documents path; read
        // errors are swallowed and leave it empty.
        String pushId = com.meizu.cloud.pushsdk.PushManager.getPushId(context);
        if (TextUtils.isEmpty(pushId)) {
            try {
                String filePath = LQBFileUtil.getSdDocPath(context);
                File file = new File(filePath + "/pushId.txt");
                FileInputStream fis;
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    pushId = LQBFileUtil.getString(fis);
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Register and switchPush run even if no push ID was found, and success is reported right
        // after, without waiting for any SDK result.
        com.meizu.cloud.pushsdk.PushManager.register(context, appId, appKey);
        com.meizu.cloud.pushsdk.PushManager.switchPush(context, appId, appKey, pushId,0 ,true);
        callback.onResult(0);
    }

    private void initVIVO(Context context){
        try {
            // A failed initialize is only logged; turnOnPush is still attempted.
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
            Log.e("PushManager","初始化vivo推送异常,"+e.getMessage());
        }
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                String regId = PushClient.getInstance(context).getRegId();
                Log.i("PushManager", "vivo turnOnPush state-> "+state+",regId->" + regId);
                if (!TextUtils.isEmpty(regId)) {
                    PreferUtil.putString("push_regid", regId);
                    callback.onResult(0);
                }
            }
        });
    }

    private void initOPPO(Context context) {
        if (appInfo == null || appInfo.metaData == null){
            return;
        }
        // Missing keys reach register as null; the outcome arrives later through the listener
        // below.
        String appsecret = appInfo.metaData.getString("OPPO_APP_PUSH_SECRET");
        String appkey = appInfo.metaData.getString("OPPO_APP_PUSH_KEY");
        HeytapPushManager.register(context, appkey, appsecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID) {
                // Only this callback reports success; the others below just log or do nothing.
                if (!TextUtils.isEmpty(registerID)) {
                    Log.i("PushManager", "注册oppo推送成功,responseCode->" + responseCode + ",registerID->" + registerID);
                    PreferUtil.putString("push_regid",registerID);
                    callback.onResult(0);
                }
            }

            @Override
            public void onUnRegister(int responseCode) {
                Log.i("PushManager", "oppo UnRegister responseCode->" + responseCode);
            }

            @Override
            public void onSetPushTime(int responseCode, String s) {

            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {
                Log.i("PushManager", "onGetPushStatus  responseCode->" + responseCode + ",status->" + status);
            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.i("PushManager", "onError code->" + code + ",msg->" + message);
            }
        });
    }

    /**
     * Returns the brand chosen by the latest init, or "xiaomi" if init has not run.
     */
    public static String getDeviceBrand() {
        return instance.deviceBrand;
    }

    /**
     * 获取通知栏打开时收到的自定义消息
     *
     * @return 推送消息json字符串
     */
    public static String getMiIntentData(Intent intent) {
        // Returns the MiPushMessage content from the "key_message" extra, or an empty string when
        // the intent or the extra is absent.
        if (intent != null && intent.getSerializableExtra("key_message") != null) {
            MiPushMessage miPushBean = (MiPushMessage) intent.getSerializableExtra("key_message");
            return miPushBean == null ? "" : miPushBean.getContent();
        } else {
            return "";
        }
    }

    /**
     * 注销推送
     */
    public static void unRegisterPush() {
        // Here the meta-data is looked up afresh through the global context rather than reusing
        // appInfo; any failure is only printed.
        if ("meizu".equals(instance.deviceBrand)) {
            try {
                ApplicationInfo appInfo = UiUtil.getContext().getPackageManager().getApplicationInfo(UiUtil.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    String appId = appInfo.metaData.get("MEIZU_PUSH_APP_ID") + "";
                    String appKey = appInfo.metaData.getString("MEIZU_PUSH_APP_KEY");
                    com.meizu.cloud.pushsdk.PushManager.unRegister(UiUtil.getContext(),appId,appKey);
                    Log.i("PushManager", "关闭meizu推送");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("oppo".equals(instance.deviceBrand)) {
            HeytapPushManager.unRegister();
            Log.i("PushManager", "关闭oppo推送");
        } else if ("vivo".equals(instance.deviceBrand)) {
            PushClient.getInstance(UiUtil.getContext()).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int code) {
                    Log.i("PushManager", "vivo 关闭推送 code->" + code);
                }
            });
        } else if ("huawei".equals(instance.deviceBrand)) {
            deleteHWToken(UiUtil.getContext());
            Log.i("PushManager", "关闭huawei推送");
        } else {
            MiPushClient.unregisterPush(UiUtil.getContext());
            Log.i("PushManager", "关闭xiaomi推送");
        }
        // The preference is cleared at once for every brand, even though the vivo and Huawei
        // shutdowns above finish asynchronously.
        PreferUtil.putString("push_regid","");
    }

    /**
     * The token is deleted on a new thread, so the caller returns at once; an ApiException is only
     * logged.
     */
    public static void deleteHWToken(final Context context){
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId="YOUR_HMS_APP_ID";
                    String tokenScope="HCM";
                    HmsInstanceId.getInstance(context).deleteToken(appId, tokenScope);
                    Log.i("PushManager", "HW token deleted successfully");
                } catch (ApiException e) {
                    Log.e("PushManager", "deleteToken failed."+e);
                }
            }
        }.start();
    }

    /**
     * 根据不同品牌,不同跳转方式获取发送者id和会话类型
     */
    public static Map<String,String> parseIntent(Intent intent){
        // Returns null unless both a conversation ID and a conversation type are found; the map
        // then holds the keys conversationId and conversationType.
        if (intent == null){
            return null;
        }
        String conversationId = "",conversationType = "";
        if("xiaomi".equals(instance.deviceBrand)){
            // The Xiaomi payload is JSON with senderId and conversationType. A parse error after
            // senderId was read still leaves the type empty, so null is returned.
            String data = getMiIntentData(intent);
            if (!TextUtils.isEmpty(data)){
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    conversationId = jsonObject.getString("senderId");
                    conversationType = jsonObject.getString("conversationType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if("huawei".equals(instance.deviceBrand)){
            if (intent.getExtras() != null){
                // Bundle.getString yields null for a missing key, and the empty check at the end
                // treats null like an empty string.
                conversationId = intent.getExtras().getString("senderId");
                conversationType = intent.getExtras().getString("conversationType");
            }
        }else if("meizu".equals(instance.deviceBrand)){
            // Pairs are taken by position, not by name: the first value becomes the ID and each
            // later one overwrites the type. "senderId=42&conversationType=1" gives 42 and 1. A
            // query without "&" is ignored, and values stay URL-encoded.
            if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getEncodedQuery())){
                String query = intent.getData().getEncodedQuery();
                if (query.contains("&")){
                    String[] ands = query.split("&");
                    for (int i = 0; i < ands.length; i++) {
                        // With no "=", the index is -1, so substring(0) keeps the whole pair.
                        int splitIndex =  ands[i].indexOf("=");
                        if (i == 0){
                            conversationId = ands[i].substring(splitIndex+1);
                        }else {
                            conversationType = ands[i].substring(splitIndex+1);
                        }
                    }
                }
            }
        }else if("vivo".equals(instance.deviceBrand) || "oppo".equals(instance.deviceBrand) ){
            // vivo and OPPO deliver both values as plain string extras.
            conversationId = intent.getStringExtra("senderId");
            conversationType = intent.getStringExtra("conversationType");
        }
        Map<String, String> result = null;
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(conversationType)){
            result = new HashMap<>();
            result.put("conversationId",conversationId);
            result.put("conversationType",conversationType);
        }
        return result;
    }

}
