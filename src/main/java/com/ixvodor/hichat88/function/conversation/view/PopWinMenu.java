/*
 * Shows a small menu at a given screen point with two actions for one chat: pin or unpin, and
 * delete. The caller configures it through chained setters, setMarkTop and the listener setters,
 * and then calls showPop. Each action runs only when its listener is set; it dismisses the popup
 * and then calls that listener. The popup's own dismiss listener forwards every dismissal to
 * OnDisMissListener.
 */
package com.ixvodor.hichat88.function.conversation.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvodor.hichat88.R;

/**
 * 功能：置顶聊天的PopupWindow
 */

public class PopWinMenu extends PopupWindow {

    private View mainView;
    private Activity activity;
    private TextView tvMarkTop;
    private TextView tvDelete;
    /**
     * Pin state of the chat the menu belongs to; 1 means pinned and any other value means not
     * pinned, and onMarkTop receives it unchanged.
     */
    private int markTop;
    private OnMarkTopClickListener onMarkTopClickListener;
    private OnDeleteClickListener ondeleteListener;
    private OnDisMissListener onDisMissListener;

    public PopWinMenu(Activity context) {

        super(context);
        this.activity = context;

        //设置PopupWindow显示的布局
        mainView = LayoutInflater.from(context).inflate(R.layout.popup_main, null);

        //初始化控件
        tvMarkTop = (TextView) mainView.findViewById(R.id.mark_top);
        tvDelete = (TextView) mainView.findViewById(R.id.del);
        //置顶或取消置顶
        tvMarkTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the menu stays open.
                if (onMarkTopClickListener != null){
                    // Dismissed first so the menu is gone before the listener acts; this dismissal
                    // also reaches onDisMissListener.
                    dismiss();
                    onMarkTopClickListener.onMarkTop(markTop);
                }
            }
        });
        //删除聊天
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ondeleteListener != null){
                    dismiss();
                    ondeleteListener.onDelete();
                }
            }
        });
        //PopupWindow消失时通知监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onDisMissListener != null){
                    onDisMissListener.onDismiss();
                }
            }
        });

        //设置PopupWindow的触摸、焦点属性及View
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Focusable, so the popup takes focus and the back key as well as outside taps close it.
        this.setFocusable(true);
        this.setContentView(mainView);
        //设置PopupWindow弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹窗动画
        this.setAnimationStyle(R.style.AnimTools);
        //设置PopupWindow的背景
        this.setBackgroundDrawable(new ColorDrawable(0x0));
    }

    //设置置顶是否被选中的标志
    public PopWinMenu setMarkTop(int markTop){
        // Relabels the pin action, with 1 giving the unpin text and anything else the pin text;
        // call it before showPop so the label matches the chat.
        this.markTop = markTop;
        if (markTop == 1){
            tvMarkTop.setText("取消置顶");
        }else{
            tvMarkTop.setText("置顶聊天");
        }
        return this;
    }

    //设置PopupWindow的出现位置
    public void showPop(int x, int y){
        // x and y are pixel offsets from the window's top-left corner, since NO_GRAVITY is used
        // against the activity's decor view.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
    }

    //置顶的监听事件
    public PopWinMenu setOnMarkTopClickListener(OnMarkTopClickListener listener) {
        // Replaces any earlier listener; passing null turns the pin action off, so a tap neither
        // dismisses nor reports.
        onMarkTopClickListener = null;
        onMarkTopClickListener = listener;
        return this;
    }

    public interface OnMarkTopClickListener {
        void onMarkTop(int markTop);
    }

    //删除的监听事件
    public PopWinMenu setOnDeleteClickListener(OnDeleteClickListener listener) {
        // Same replacement rule as the pin listener: null leaves the delete action inert.
        ondeleteListener = null;
        ondeleteListener = listener;
        return this;
    }

    public interface OnDeleteClickListener {
        void onDelete();
    }

    //PopupWindow消失监听
    public PopWinMenu setOnDisMissListener(OnDisMissListener onDisMissListener){
        this.onDisMissListener = null;
        this.onDisMissListener = onDisMissListener;
        return this;
    }
    public interface OnDisMissListener{
        void onDismiss();
    }

}
