/*
 * A bottom sheet offering three choices for deleting the messages picked in multi-select mode.
 * Everything is built in the constructor: the window is pinned to the bottom and the layout is
 * inflated at full width and wrapped height. Each choice closes the dialog first. The two delete
 * choices then call deleteAll or deleteLocalOnly on the listener, if one was given; cancel just
 * closes.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixvodor.hichat88.R;

/**
 * 描述：多选模式下对消息删除的弹框
 */
public class MultiDeleteDialog extends Dialog {

    private Activity activity;
    private OnConfirmClickListener confirmClickListener;
    private TextView tvAll;
    private TextView tvLocal;
    private TextView tvCancle;

    public MultiDeleteDialog(Activity outAct, OnConfirmClickListener outCallBack) {
        super(outAct, R.style.dialog_common);
        activity = outAct;
        confirmClickListener = outCallBack;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_common);
        View dialogView = View.inflate(activity, R.layout.dialog_multi_delete, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the screen width and is
        // only as tall as its content.
        setContentView(dialogView, new ViewGroup.LayoutParams(-1, -2));
        initView(dialogView);
    }

    private void initView(View dialogView) {
        tvAll = dialogView.findViewById(R.id.tvActionAll);
        tvLocal = dialogView.findViewById(R.id.tvActionLocalOnly);
        tvCancle = dialogView.findViewById(R.id.tvActionCancle);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs. With a null listener the tap only
                // closes it.
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.deleteAll();
                }
            }
        });

        tvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.deleteLocalOnly();
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Callbacks for the two delete choices, called after the dialog has been dismissed.
     */
    public interface OnConfirmClickListener {
        /**
         * 删除所有
         */
        public void deleteAll();

        /**
         * 仅删除本地
         */
        public void deleteLocalOnly();
    }
}
