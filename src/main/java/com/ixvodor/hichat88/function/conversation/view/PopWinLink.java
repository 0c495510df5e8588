package com.ixvodor.hichat88.function.conversation.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;

import org.greenrobot.eventbus.EventBus;

/**
 * Sort picker where 0 means by time (tvTime) and 1 means by unread. The choice persists under
 * "conversation_sort" and is broadcast as event 10003.
 */
public class PopWinLink extends PopupWindow {

    private Activity context;
    private View mainView;
    private TextView tvUnread;
    private TextView tvTime;

    public PopWinLink(Activity context) {
        super(context);
        this.context = context;
        mainView = LayoutInflater.from(context).inflate(R.layout.popwin_conversation_link, null);

        tvUnread = mainView.findViewById(R.id.tv_unread);
        tvTime = mainView.findViewById(R.id.tv_title);
        // A missing preference defaults to 0, the time sort.
        int type = PreferUtil.getInt("conversation_sort",0);

        updateSelect(type);

        tvTime.setOnClickListener(v -> {
            // Tapping the current choice does nothing, so 10003 is posted only on a real change.
            if (PreferUtil.getInt("conversation_sort",0) == 0){
                return;
            }
            // Stored before the event is posted, so subscribers that read the preference see the
            // new value.
            PreferUtil.putInt("conversation_sort",0);
            updateSelect(0);
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED,null));
        });
        tvUnread.setOnClickListener(view -> {
            if (PreferUtil.getInt("conversation_sort",0) == 1){
                return;
            }
            PreferUtil.putInt("conversation_sort",1);
            updateSelect(1);
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED,null));
        });

        //设置PopupWindow的View
        this.setContentView(mainView);
        //设置PopupWindow弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹窗动画
        this.setAnimationStyle(R.style.AnimTools);
        //设置PopupWindow的背景
        this.setBackgroundDrawable(new ColorDrawable(0x0));
        //设置PopupWindow是否能响应外部点击事件
        this.setOutsideTouchable(true);
        //设置PopupWindow是否能获取焦点
        this.setFocusable(true);

        setBackgroundAlpha();
    }


    //设置添加屏幕的背景透明度
    private void setBackgroundAlpha() {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.8f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        this.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
            lp1.alpha = 1.0f;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(lp1);
        });

    }

    private void updateSelect(int sortType){

        if (context == null){
            return;
        }

        if (sortType == 0){
            changeColor(tvTime,context.getDrawable(R.drawable.icon_msg_sort),true);
            changeColor(tvUnread,context.getDrawable(R.drawable.icon_unread_sort),false);
        }else {
            changeColor(tvTime,context.getDrawable(R.drawable.icon_msg_sort),false);
            changeColor(tvUnread,context.getDrawable(R.drawable.icon_unread_sort),true);
        }

        // Every selection closes the popup, and closing restores the window alpha.
        dismiss();
    }


    /**
     * The selected item is blue and the others gray. Bounds are set to 16dp square because
     * setCompoundDrawables uses the drawable's own bounds.
     */
    private void changeColor(TextView tv,Drawable drawable,boolean select){
        int color = Color.parseColor(select?"#4C65F5":"#444444");
        tv.setTextColor(color);
        DrawableCompat.setTint(drawable, color);
        drawable.setBounds(0,0, UiUtil.dip2px(16),UiUtil.dip2px(16));
        tv.setCompoundDrawables(drawable,null,null,null);
    }
}
