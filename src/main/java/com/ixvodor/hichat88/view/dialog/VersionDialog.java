/*
 * Builds a centered update prompt. VersionBuilder stores the prompt text, confirm label, cancel
 * visibility, outside-touch flag, listeners and a VersionBean. create() inflates dialog_version
 * into a new VersionDialog, sizes its window and wires both buttons. The builder keeps the last
 * dialog it created, so dismiss() and release() can close it later. release() also drops every
 * reference the builder holds, and create() never reads the VersionBean; it is only stored for
 * getVersionBean().
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.VersionBean;

/**
 * 版本更新对话框，通过 VersionBuilder 创建
 */
public class VersionDialog extends Dialog {

    public VersionDialog(Context context) {
        // The dialog uses the dialog_common style instead of the default dialog theme.
        super(context, R.style.dialog_common);
    }

    /**
     * 保存文字、监听和版本信息；两个按钮都先关闭对话框再回调
     */
    public static class VersionBuilder {
        /**
         * This field is not final because release() clears it.
         */
        private Context mContext;
        private String mContent;
        private String mConfirmText;
        private boolean mCancelVisible = true;
        /**
         * The default is true, so outside taps and the back key both close the dialog unless this
         * is set to false.
         */
        private boolean mCancelableOnTouchOutside = true;
        private VersionBean mVersionBean;
        /**
         * Holds the dialog from the latest create() call; dismiss() and release() act only on this
         * one.
         */
        private VersionDialog mDialog;
        private OnConfirmClickListener mOnConfirmClickListener;
        private OnCancelClickListener mOnCancelClickListener;

        public VersionBuilder(Context context) {
            mContext = context;
        }

        public VersionBuilder setPromptContent(String content) {
            mContent = content;
            return this;
        }

        /**
         * 为空时保留布局里的文字
         */
        public VersionBuilder setConfirmText(String confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public VersionBuilder setCancelVisible(boolean visible) {
            mCancelVisible = visible;
            return this;
        }

        public VersionBuilder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public VersionBuilder setVersionBean(VersionBean versionBean) {
            mVersionBean = versionBean;
            return this;
        }

        public VersionBean getVersionBean() {
            return mVersionBean;
        }

        public VersionBuilder setOnConfirmClickListener(OnConfirmClickListener listener) {
            mOnConfirmClickListener = listener;
            return this;
        }

        public VersionBuilder setOnCancelClickListener(OnCancelClickListener listener) {
            mOnCancelClickListener = listener;
            return this;
        }

        public VersionDialog create() {
            final VersionDialog dialog = new VersionDialog(mContext);
            // The layout is inflated with no parent and set as content, and the window size is
            // then fixed below through its attributes.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_version, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
            // 强制更新时返回键也不能关闭
            dialog.setCancelable(mCancelableOnTouchOutside);
            Window window = dialog.getWindow();
            // A transparent window background leaves only what the layout itself draws around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is fixed at 280 dp and the height follows the content.
            lp.width = UiUtil.dip2px(280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView contentTv = view.findViewById(R.id.tv_version_content);
            TextView cancelTv = view.findViewById(R.id.tv_version_cancel);
            TextView confirmTv = view.findViewById(R.id.tv_version_confirm);
            View dividerView = view.findViewById(R.id.v_version_divider);

            // A null prompt shows as empty text.
            contentTv.setText(mContent);
            if (!TextUtils.isEmpty(mConfirmText)) {
                confirmTv.setText(mConfirmText);
            }
            // Cancel and its divider are hidden together, so no divider is left over when cancel
            // is gone.
            cancelTv.setVisibility(mCancelVisible ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(mCancelVisible ? View.VISIBLE : View.GONE);

            confirmTv.setOnClickListener(v -> {
                // Both buttons dismiss the dialog before their listener runs, so a listener that
                // shows another dialog or leaves the screen finds this one already closed.
                dialog.dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.confirmClick();
                }
            });
            cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.cancelClick();
                }
            });
            // The dialog is remembered for dismiss() and release(). A second create() replaces it,
            // and the earlier dialog can then only close itself.
            mDialog = dialog;
            return dialog;
        }

        public void dismiss() {
            // Nothing happens when create() was never called, after release(), or when the dialog
            // is not showing.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        /**
         * 关闭对话框并释放持有的 Context、监听和版本信息
         */
        public void release() {
            // Dismisses first, while mDialog is still set, then drops every reference so the
            // builder no longer keeps the Context or the listeners alive.
            dismiss();
            mDialog = null;
            mContext = null;
            mVersionBean = null;
            mOnConfirmClickListener = null;
            mOnCancelClickListener = null;
        }

        public interface OnConfirmClickListener {
            void confirmClick();
        }

        public interface OnCancelClickListener {
            void cancelClick();
        }
    }
}
