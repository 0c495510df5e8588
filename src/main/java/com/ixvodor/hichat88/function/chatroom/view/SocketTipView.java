/*
 * Shows a banner with the network and socket connection state. init inflates the tip layout into
 * this horizontal, centred bar and sets its light background. checkNetWorkAndSocketState hides the
 * bar one second after the connected state arrives. For any other state it shows the bar, with one
 * message when the device has no network and another when the network works but the connection is
 * down.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.NetworkUtil;
import com.ixvodor.hichat88.R;

public class SocketTipView extends LinearLayout {
    private TextView tvStateInfo;

    public SocketTipView(Context context) {
        super(context);
        init(context);
    }

    public SocketTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SocketTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this setup, so the view looks the same from code or XML.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_socket_tip, this);
        tvStateInfo = view.findViewById(R.id.tvStateInfo);
        setBackgroundColor(Color.parseColor("#fff5f7"));
        setGravity(Gravity.CENTER);
    }


    public void checkNetWorkAndSocketState(int state){
        // 161: socket connected
        if (state == 161) {
            // Hiding waits 1000 ms, so the banner stays briefly after the connection comes back.
            postDelayed(() -> setVisibility(GONE), 1000);
        }else {
            String topTip = "当前网络不可用，请检查网络设置";
            // The device network check only picks the message; the bar is shown for any state
            // other than 161.
            boolean isNetWork = NetworkUtil.isNetworkerConnect();
            if (isNetWork) {//网络可用
                topTip = "通信连接已断开,正在重连...";
            }
            setVisibility(VISIBLE);
            tvStateInfo.setText(topTip);
        }
    }


}
