/*
 * Loading dialog that shows a frame animation in its centre and runs it only while the dialog is
 * visible. The constructor applies the loading style and inflates the layout. show() and dismiss()
 * start and stop the animation before handing over to Dialog.
 */
package com.evnetor.baseframe.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.utils.UiUtil;

/**
 * 加载动画基类
 */
public class BaseDialog extends Dialog {


    private ImageView imageView;

    public BaseDialog(Activity context) {
        super(context, R.style.LoadingProgressDialog);
        initView(context);
    }

    /**
     * 初始化加载动画
     * @param context
     */
    public void initView(Activity context) {
        //初始化布局加载
        View rootview = UiUtil.inflate(R.layout.dialog_loading_progress);
        setContentView(rootview);

        //初始化显示坐标
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // The background of this view must be an AnimationDrawable, because toogleAnimation casts
        // it without checking.
        imageView = rootview.findViewById(R.id.iv_loading);
    }

    @Override
    public void show() {
        toogleAnimation(true);
        super.show();
    }

    @Override
    public void dismiss() {
        toogleAnimation(false);
        super.dismiss();
    }

    /**
     * 动画的停止、开始控制
     * @param isOpen
     */
    private void toogleAnimation(Boolean isOpen) {
        // Null only if the layout has no iv_loading view; in that case show and dismiss skip the
        // animation calls.
        if(imageView != null) {
            if(isOpen) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.start();
            } else {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.stop();
            }
        }
    }
}
