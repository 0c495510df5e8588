/*
 * Opens and closes the chat socket in response to screen and connectivity broadcasts, but only
 * while a user is logged in. Screen off closes the socket and screen on asks the manager to check
 * its state. A connectivity change re-reads the current network state rather than the intent's
 * extras. It posts CHAT_NETWORK_CHANGE with true before checking the socket, or with false before
 * closing it.
 */
package com.ixvodor.hichat88.function.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.NetworkUtil;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据屏幕和网络状态开关Socket
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts received while logged out are ignored entirely, so no socket is opened or
        // closed.
        boolean isLogin = UserDataManege.getInstance().isLogin();
        if (isLogin) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    LogUtil.d("TTT:ACTION_SCREEN_OFF");
                    ChatSocketManage.getInstance().closeSocket();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    LogUtil.d("TTT:ACTION_SCREEN_ON");
                    ChatSocketManage.getInstance().checkSocketState();

                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Connectivity is queried again here rather than taken from the broadcast, so
                    // the branch reflects the state when the broadcast is handled.
                    if (NetworkUtil.isNetworkerConnect()) {
                        //网络连接

                        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_NETWORK_CHANGE, true));
                        ChatSocketManage.getInstance().checkSocketState();
                    } else {
                        //网络断开

                        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_NETWORK_CHANGE, false));
                        ChatSocketManage.getInstance().closeSocket();
                    }
                    break;

            }
        }
    }
}
