/*
 * Modal loading dialog with a running frame animation and an optional caption below it. The
 * Builder inflates a layout, sizes and places the image and a text view made in code, and hands
 * the image's AnimationDrawable to the dialog. show() and dismiss() start and stop that animation,
 * and updateText() changes the caption while the dialog exists.
 */
package com.evnetor.baseframe.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.utils.UiUtil;

public class LoginLoadingDialog extends Dialog {

    /**
     * May be null when the dialog is built with the public constructor; show and dismiss then skip
     * the animation.
     */
    private AnimationDrawable mAnimationDrawable;
    private TextView tvContent;


    public LoginLoadingDialog(Context context, AnimationDrawable animationDrawable){
        super(context);
        mAnimationDrawable = animationDrawable;
    }

    @Override
    public void show() {
        super.show();
        if(null != mAnimationDrawable){
            mAnimationDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(null != mAnimationDrawable){
            mAnimationDrawable.stop();
        }
    }

    /**
     * Set only by the Builder, so a dialog made with the public constructor ignores updateText.
     */
    private void setTvContent(TextView tv){
        this.tvContent = tv;
    }


    public void updateText(String content) {
        if(null != tvContent){
            tvContent.setText(content);
        }
    }

    public static class Builder{
        private Context mContext;
        private String mLoadingText;


        public Builder(Context context){
            this.mContext = context;
        }

        public Builder setText(String loadingText) {
            mLoadingText = loadingText;
            return this;
        }

        /**
         * Layout in dips: a 115 by 115 box holding a 30 by 30 image placed 25 from the top, with
         * the caption 20 above the bottom and both centred horizontally.
         */
        public LoginLoadingDialog create(){
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            RelativeLayout dialog = view.findViewById(R.id.dialog_loading_rl);
            ImageView dialogIV = view.findViewById(R.id.iv_dialog_loading);
            TextView dialogTv = new TextView(mContext);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(UiUtil.dip2px(30),UiUtil.dip2px(30));
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params2.topMargin = UiUtil.dip2px(25);
            dialogIV.setLayoutParams(params2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dialogIV.setImageResource(R.mipmap.icon_loading_line_01);
            // The animation runs in the background, and the fixed frame set as the image source is
            // drawn on top of it.
            dialogIV.setBackground(mContext.getResources().getDrawable(R.drawable.anim_link_progress));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = UiUtil.dip2px(20);
            dialogTv.setLayoutParams(params);
            dialogTv.setTextColor(mContext.getResources().getColor(R.color.white));
            dialogTv.setTextSize(14);
            if(mLoadingText != null){
                dialogTv.setText(mLoadingText);
            }
            dialog.addView(dialogTv);
            dialog.setLayoutParams(new RelativeLayout.LayoutParams(UiUtil.dip2px(115),UiUtil.dip2px(115)));
            dialog.setBackground(mContext.getResources().getDrawable(R.drawable.login_dialog_shape));
            // Relies on anim_link_progress inflating to an AnimationDrawable; any other drawable
            // type makes this cast throw.
            AnimationDrawable animationDrawable = (AnimationDrawable) dialogIV.getBackground();
            LoginLoadingDialog loadingDialog = new LoginLoadingDialog(mContext, animationDrawable);
            loadingDialog.setContentView(view);
            // Neither the back key nor an outside tap closes the dialog; only dismiss() does.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setTvContent(dialogTv);
            // An empty BitmapDrawable replaces the default window background, so only the layout's
            // own background shape is seen.
            loadingDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            return loadingDialog;
        }
    }


}
