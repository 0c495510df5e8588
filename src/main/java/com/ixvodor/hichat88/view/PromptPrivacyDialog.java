/*
 * Builds a privacy consent prompt on the same dialog_prompt layout as PromptDialog, with fixed
 * Chinese title, message and button texts, that only its buttons can close. The message holds a
 * tappable policy name. Tapping it opens BaseWebViewActivity with a title and URL passed as intent
 * extras, while the dialog stays open. Agree and disagree both dismiss the dialog and then call
 * their listener.
 */
package com.ixvodor.hichat88.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.view.webview.BaseWebViewActivity;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.network.Constants;

/**
 * Asks the user to accept the privacy policy before logging in. The policy name in the message
 * opens the policy page (Constants.PRIVACY_LQB under the H5 host).
 */
public class PromptPrivacyDialog extends Dialog {

    public PromptPrivacyDialog(Context context) {
        super(context);
    }

    /**
     * Both buttons dismiss the dialog before their listener runs. Touching outside does not close
     * it, so the user has to answer.
     */
    public static class PromptPrivacyBuilder {
        private static final String POLICY_NAME = "《隐私政策》";

        private final Context mContext;
        private OnConfirmClickListener mOnConfirmClickListener;
        private OnCancelClickListener mOnCancelClickListener;

        public PromptPrivacyBuilder(Context context) {
            mContext = context;
        }

        public PromptPrivacyBuilder setOnConfirmClickListener(OnConfirmClickListener listener) {
            mOnConfirmClickListener = listener;
            return this;
        }

        public PromptPrivacyBuilder setOnCancelClickListener(OnCancelClickListener listener) {
            mOnCancelClickListener = listener;
            return this;
        }

        public PromptPrivacyDialog create() {
            final PromptPrivacyDialog dialog = new PromptPrivacyDialog(mContext);
            // Both calls pass false, so neither an outside touch nor the back key closes the
            // dialog; only the two buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View view = PromptDialog.setDialogContent(dialog, mContext, R.layout.dialog_prompt, UiUtil.dip2px(280));

            TextView titleTv = view.findViewById(R.id.tv_prompt_title);
            TextView contentTv = view.findViewById(R.id.tv_prompt_content);
            TextView cancelTv = view.findViewById(R.id.tv_prompt_cancel);
            TextView confirmTv = view.findViewById(R.id.tv_prompt_confirm);

            // Shown unconditionally, whatever visibility the layout gives the title; PromptDialog
            // hides it unless asked.
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText("隐私政策");
            SpannableStringBuilder content = new SpannableStringBuilder("请你在使用前仔细阅读");
            // The span starts where the policy name is appended and ends before the closing
            // sentence is added, so only the name is tappable.
            int start = content.length();
            content.append(POLICY_NAME);
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    // The URL is the H5 host constant joined directly to the policy path constant,
                    // with no separator added.
                    intent.putExtra("url", Constants.H5_PAGE_HOST + Constants.PRIVACY_LQB);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#3F8CFF"));
                    ds.setUnderlineText(false);
                }
            }, start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append("，点击“同意”即表示你已阅读并同意其全部内容。");
            contentTv.setText(content);
            // Without LinkMovementMethod the ClickableSpan would never receive the tap.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the button labels change; the cancel button and the divider keep the visibility
            // the layout gives them.
            cancelTv.setText("不同意");
            confirmTv.setText("同意");

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the dialog is already closing when
                    // the listener is called; with no listener the tap just closes it.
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
