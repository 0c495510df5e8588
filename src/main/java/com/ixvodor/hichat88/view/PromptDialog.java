/*
 * Builds the centered two-button prompt and provides setDialogContent, the window setup the other
 * dialogs in this package share. PromptBuilder stores texts, visibility flags and listeners.
 * create() inflates dialog_prompt into a new PromptDialog through setDialogContent, copies the
 * stored values into its views and wires both buttons. Listeners are read from the builder when a
 * button is tapped, not when create() runs.
 */
package com.ixvodor.hichat88.view;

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

/**
 * Centered prompt with a message, an optional title and a cancel / confirm pair. It is built only
 * through PromptBuilder.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * Gives the dialog the layout without a title, on a transparent window of the given width (in
     * pixels, or MATCH_PARENT) and the content's height.
     */
    public static View setDialogContent(Dialog dialog, Context context, int layoutId, int width) {
        // Must come before setContentView, because the platform only accepts window feature
        // requests before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout root's own width and height are dropped; the
        // window attributes set below decide the size.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are edited in place, and setAttributes makes the window apply them.
        window.setAttributes(lp);
        return view;
    }

    /**
     * Collects texts and listeners; each create() builds a new dialog from them. Both buttons
     * dismiss the dialog before their listener runs. The cancel button is shown and the title is
     * hidden unless set otherwise.
     */
    public static class PromptBuilder {
        private final Context mContext;
        private String mTitle;
        private String mContent;
        private String mCancelText;
        private String mConfirmText;
        /**
         * Defaults: the title is hidden, cancel is shown, and an outside touch or the back key may
         * close the dialog.
         */
        private boolean mTitleVisible = false;
        private boolean mCancelVisible = true;
        private boolean mCancelableOnTouchOutside = true;
        private OnConfirmClickListener mOnConfirmClickListener;
        private OnCancelClickListener mOnCancelClickListener;

        public PromptBuilder(Context context) {
            mContext = context;
        }

        public PromptBuilder setPromptTitle(String title) {
            mTitle = title;
            return this;
        }

        public PromptBuilder setTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public PromptBuilder setPromptContent(String content) {
            mContent = content;
            return this;
        }

        public PromptBuilder setPromptContent(int contentResId) {
            // Resolved at once through the builder's context, so the id must exist when this is
            // called.
            mContent = mContext.getString(contentResId);
            return this;
        }

        /**
         * An empty text keeps the layout's label.
         */
        public PromptBuilder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        /**
         * An empty text keeps the layout's label.
         */
        public PromptBuilder setConfirmText(String confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public PromptBuilder setCancelVisible(boolean visible) {
            mCancelVisible = visible;
            return this;
        }

        public PromptBuilder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public PromptBuilder setOnConfirmClickListener(OnConfirmClickListener listener) {
            mOnConfirmClickListener = listener;
            return this;
        }

        public PromptBuilder setOnCancelClickListener(OnCancelClickListener listener) {
            mOnCancelClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new, independent dialog; dialogs made from one builder share its
         * listeners.
         */
        public PromptDialog create() {
            final PromptDialog dialog = new PromptDialog(mContext);
            dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
            // Not cancelable outside also means the back key does not close it; a button must.
            dialog.setCancelable(mCancelableOnTouchOutside);
            // The window width is UiUtil.dip2px(280); the height wraps the content.
            View view = setDialogContent(dialog, mContext, R.layout.dialog_prompt, UiUtil.dip2px(280));

            TextView titleTv = view.findViewById(R.id.tv_prompt_title);
            TextView contentTv = view.findViewById(R.id.tv_prompt_content);
            TextView cancelTv = view.findViewById(R.id.tv_prompt_cancel);
            TextView confirmTv = view.findViewById(R.id.tv_prompt_confirm);
            View dividerView = view.findViewById(R.id.v_prompt_divider);

            titleTv.setVisibility(mTitleVisible ? View.VISIBLE : View.GONE);
            // The title is set even when hidden; a null title or content shows as empty text.
            titleTv.setText(mTitle);
            contentTv.setText(mContent);
            if (!TextUtils.isEmpty(mCancelText)) {
                cancelTv.setText(mCancelText);
            }
            if (!TextUtils.isEmpty(mConfirmText)) {
                confirmTv.setText(mConfirmText);
            }
            cancelTv.setVisibility(mCancelVisible ? View.VISIBLE : View.GONE);
            // The divider follows the cancel button's visibility, so hiding cancel also hides it.
            dividerView.setVisibility(mCancelVisible ? View.VISIBLE : View.GONE);

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs. The listener field is read
                    // at tap time, so a listener set on the builder after create() still takes
                    // effect.
                    dialog.dismiss();
                    if (mOnConfirmClickListener != null) {
                        mOnConfirmClickListener.confirmClick();
                    }
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnCancelClickListener != null) {
                        // With no cancel listener, the button still dismisses the dialog.
                        mOnCancelClickListener.cancelClick();
                    }
                }
            });
            return dialog;
        }

        public interface OnConfirmClickListener {
            void confirmClick();
        }

        public interface OnCancelClickListener {
            void cancelClick();
        }
    }
}
