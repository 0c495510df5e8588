/*
 * Builds a centered input dialog on the same dialog_prompt_input layout as PromptInputDialog, with
 * a subtitle line added. Its PromptInputBuilder is a class separate from PromptInputDialog's. It
 * stores the title, subtitle, starting text, hint and length limit. create() applies them and
 * wires confirm to dismiss and pass the trimmed input to the listener, read at tap time. There is
 * no show listener.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.view.PromptDialog;

/**
 * Input dialog with a title and an explanatory subtitle, used to write the verification message
 * of a friend request. It is built only through PromptInputBuilder.
 */
public class PromptVerifyInputDialog extends Dialog {

    public PromptVerifyInputDialog(Context context) {
        super(context);
    }

    /**
     * Confirm dismisses the dialog and hands the trimmed input to the listener; cancel only
     * dismisses.
     */
    public static class PromptInputBuilder {
        private final Context mContext;
        private String mTitle;
        private String mSubTitle;
        private String mInputStr;
        private String mInputHint;
        /**
         * Values of 0 or less, including this default, add no length filter.
         */
        private int mMaxInputLength = -1;
        private OnConfirmListener mOnConfirmListener;

        public PromptInputBuilder(Context context) {
            mContext = context;
        }

        public PromptInputBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public PromptInputBuilder setSubTitle(String subTitle) {
            mSubTitle = subTitle;
            return this;
        }

        /**
         * Text the input starts with.
         */
        public PromptInputBuilder setInputStr(String inputStr) {
            mInputStr = inputStr;
            return this;
        }

        public PromptInputBuilder setInputHint(String inputHint) {
            mInputHint = inputHint;
            return this;
        }

        public PromptInputBuilder setMaxInputLength(int maxInputLength) {
            mMaxInputLength = maxInputLength;
            return this;
        }

        public PromptInputBuilder setOnConfirmListener(OnConfirmListener listener) {
            mOnConfirmListener = listener;
            return this;
        }

        public PromptVerifyInputDialog create() {
            final PromptVerifyInputDialog dialog = new PromptVerifyInputDialog(mContext);
            View view = PromptDialog.setDialogContent(dialog, mContext, R.layout.dialog_prompt_input, UiUtil.dip2px(290));

            TextView titleTv = view.findViewById(R.id.tv_prompt_input_title);
            TextView subTitleTv = view.findViewById(R.id.tv_prompt_input_subtitle);
            final EditText inputEt = view.findViewById(R.id.et_prompt_input);
            titleTv.setText(mTitle);
            subTitleTv.setText(mSubTitle);
            // Made visible here whatever the layout's default is; PromptInputDialog never touches
            // this view. A null subtitle shows as empty text.
            subTitleTv.setVisibility(View.VISIBLE);
            inputEt.setHint(mInputHint);
            if (mMaxInputLength > 0) {
                // Replaces any filters the field had from the layout, then limits input to the
                // given number of characters.
                inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxInputLength)});
            }
            if (mInputStr != null) {
                inputEt.setText(mInputStr);
                // The filter may have cut the starting text: with a limit of 10 and a 15-character
                // start, the field holds 10 characters and the cursor goes to 10.
                inputEt.setSelection(inputEt.getText().length());
            }

            view.findViewById(R.id.tv_prompt_input_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnConfirmListener != null) {
                        // Trimmed before delivery, so input of only spaces reaches the listener as
                        // an empty string; with no listener the tap just closes the dialog.
                        mOnConfirmListener.onYesClick(inputEt.getText().toString().trim());
                    }
                }
            });
            view.findViewById(R.id.tv_prompt_input_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel calls nothing. Cancelable is left at the Dialog default, so the back
                    // key and outside touches also close this dialog.
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        public interface OnConfirmListener {
            void onYesClick(String inputStr);
        }
    }
}
