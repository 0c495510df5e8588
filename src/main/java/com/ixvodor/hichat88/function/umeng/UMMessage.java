/*
 * Wires the Umeng push SDK into the app and turns incoming pushes into local notifications. A
 * caller gets the lazily created instance and calls init once. init configures the SDK, then
 * initPush creates the main-thread Handler and NotificationUtil before attaching the message and
 * click handlers and registering for a device token. Both message callbacks share that Handler and
 * NotificationUtil. While the app is visible they only call handleAppForgroundWhenScreenOff;
 * otherwise they post a local notification whose tap launches the app. Notification pushes that
 * arrive close together are staggered through the shared delay and currTime fields.
 */
package com.ixvodor.hichat88.function.umeng;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.ixvodor.hichat88.BuildConfig;
import com.ixvodor.hichat88.function.chatroom.voicecall.MyLifecycleHandler;
import com.ixvodor.hichat88.function.constant.Constant;
import com.ixvodor.hichat88.function.util.NotificationUtil;

import java.util.Map;

public class UMMessage {

    private static UMMessage instance = null;
    private PushAgent mPushAgent;
    private NotificationUtil notificationUtil;
    //用户点击推送通知时的回调
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        // Each of the three open callbacks lets the SDK handle the tap first and then logs the
        // message as JSON.
        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
            Log.i("UMMessage", GsonUtil.toJson(msg));
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
            Log.i("UMMessage", GsonUtil.toJson(msg));
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
            Log.i("UMMessage", GsonUtil.toJson(msg));
        }

        // Custom click actions are accepted and dropped, so a push that asks for one does nothing
        // on tap.
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
        }
    };
    /**
     * Delay in ms for the next notification post. It grows by 500 while pushes keep arriving
     * within the current delay of the previous one.
     */
    private long delay;
    /**
     * Arrival time of the previous notification push, in epoch ms. It starts at 0 and delay starts
     * at 0, so the first push always resets delay to 500.
     */
    private long currTime;
    /**
     * Main-looper Handler created in initPush. Both message callbacks post to it, so init must run
     * before any push is handled.
     */
    private Handler handler;

    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        /*
         *接收通知消息的回调方法，通知消息实际上是按照通知的用法进行设置的。
         *如果需要自定义通知样式，可以使用自定义消息。
         */
        @Override
        public void dealWithNotificationMessage(Context context, UMessage msg) {
            if(msg == null){
                return;
            }
            // 短时间内连续到达的通知依次延后展示
            if (System.currentTimeMillis() - currTime < delay) {
                // Example: pushes at 0, 200 and 900 ms get delays 500, 1000 and 1500, so they show
                // at 500, 1200 and 2400 ms. A push at 3000 ms is more than 1500 ms after the last
                // one and drops back to 500.
                delay += 500L;
            } else {
                delay = 500L;//重置
            }
            // The post uses the delay just computed, so notifications in a burst come out one
            // after another on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("UMMessage", GsonUtil.toJson(msg));

                    // Visibility is checked when the delayed runnable runs, not when the push
                    // arrived. A push that arrives in the background but fires after the app came
                    // forward makes no notification.
                    if (MyLifecycleHandler.isApplicationVisible()) {
                        /**
                         *  熄屏时点击离线消息，后台切前台状态调用
                         * */
                        if (null != notificationUtil) {
                            notificationUtil.handleAppForgroundWhenScreenOff();
                        }
                        return;
                    }

                    //应用不在前台时发出本地通知，点击拉起应用
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; then nothing is shown.
                    if (intent == null) {
                        return;
                    }
                    // Removes the package name from the launch intent, leaving its component to
                    // choose the activity.
                    intent.setPackage(null);
                    // setContent, setIntent and notifyNot are chained on the one shared
                    // NotificationUtil, so the content set here is what notifyNot shows. Any
                    // exception is printed and the push is dropped.
                    try {
                        notificationUtil
                                .setContent("(离线推送)" + msg.title, msg.text)
                                .setIntent(intent)
                                .notifyNot();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, delay);
            // Recorded after posting so the next push measures its gap from this one.
            currTime = System.currentTimeMillis();
        }

        /**
         * 自定义消息的回调方法
         * */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
            // Custom messages are posted with no delay and take no part in the staggering.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("UMMessage", GsonUtil.toJson(uMessage.custom));
                    if (MyLifecycleHandler.isApplicationVisible()) {
                        /**
                         *  熄屏时点击离线消息，后台切前台状态调用
                         * */
                        if (null != notificationUtil) {
                            notificationUtil.handleAppForgroundWhenScreenOff();
                        }
                        return;
                    }
                    //应用不在前台时发出本地通知，点击拉起应用
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (intent == null) {
                        return;
                    }
                    intent.setPackage(null);
                    try {
                        Map<String, Object> map = GsonUtil.fromMapObject(uMessage.custom, Map.class);

                        //type为"1"的消息不弹通知
                        if ("1".equals(map.get("type"))) {
                            return;
                        }
                        // A missing title or content key is concatenated as the text null.
                        notificationUtil
                                .setContent("(离线推送)" + map.get("title"), "" + map.get("content"))
                                .setIntent(intent)
                                .notifyNot();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 自定义通知栏样式的回调方法
         * */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // builder_id 1 only adds a log line; every push gets the notification built by super.
            switch (msg.builder_id) {
                case 1:
                    Log.i("UMMessage", GsonUtil.toJson(msg));
                    break;
                default:
                    break;
            }
            return super.getNotification(context, msg);
        }
    };

    /**
     * Builds the instance on the first call; later calls return the same object, so the handler
     * fields set by init are shared by every caller.
     */
    public static UMMessage getInstance() {
        if (instance == null) {
            instance = new UMMessage();
        }
        return instance;
    }

    /**
     * Call once at startup, before push traffic. It turns SDK logging on only for debug builds,
     * initializes the SDK with app key, channel and message secret, then starts push.
     */
    public void init(Context context) {
        // 日志输出开关
        UMConfigure.setLogEnabled(BuildConfig.DEBUG);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", Constant.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        initPush(context);
    }

    /**
     * 推送注册
     */
    private void initPush(Context context) {
        mPushAgent = PushAgent.getInstance(context);

        // Created before setMessageHandler so the callbacks find the Handler and NotificationUtil
        // already set.
        handler = new Handler(Looper.getMainLooper());
        notificationUtil = new NotificationUtil();

        mPushAgent.setNotificationPlaySound(2);//关闭声音
        mPushAgent.setNotificationPlayVibrate(2);//关闭振动
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.d("UMMessage", "device token: " + deviceToken);
                // The token is kept in preferences under umeng_device_tokens; a later successful
                // registration overwrites it.
                PreferUtil.putString("umeng_device_tokens", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.i("UMMessage", "-----register failed: " + errCode + " " + errDesc);
            }
        });
    }

    public void setAlias() {
    }

    /**
     * Forwards the app-start event to the SDK, fetching the agent through the global context
     * instead of the stored mPushAgent.
     */
    public void onAppStart() {
        PushAgent.getInstance(UiUtil.getContext()).onAppStart();
    }
}
