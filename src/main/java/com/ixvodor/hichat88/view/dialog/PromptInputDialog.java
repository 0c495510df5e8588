/*
 * Builds a centered single-input dialog on dialog_prompt_input. PromptInputBuilder stores the
 * title, starting text, hint, length limit and two listeners. create() applies them to a new
 * dialog laid out by PromptDialog.setDialogContent, adding the length filter before the starting
 * text so the text is cut to the limit. Confirm dismisses and passes on the trimmed input; an
 * optional show listener receives the input field whenever the dialog appears.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.view.PromptDialog;

/**
 * Centered dialog with a title and one input line, used for names and remarks. It is built only
 * through PromptInputBuilder.
 */
public class PromptInputDialog extends Dialog {

    public PromptInputDialog(Context context) {
        super(context);
    }

    /**
     * Confirm dismisses the dialog and hands the trimmed input to the listener, which decides what
     * an empty input means. Cancel only dismisses.
     */
    public static class PromptInputBuilder {
        private final Context mContext;
        private String mTitle;
        private String mInputStr;
        private String mInputHint;
        /**
         * -1, like any value of 0 or less, leaves the field without a length filter.
         */
        private int mMaxInputLength = -1;
        private OnConfirmListener mOnConfirmListener;
        private OnDialogShowListener mOnDialogShowListener;

        public PromptInputBuilder(Context context) {
            mContext = context;
        }

        public PromptInputBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public PromptInputBuilder setTitle(int titleResId) {
            // Resolved at once through the builder's context.
            mTitle = mContext.getString(titleResId);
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

        /**
         * Called with the input field each time the dialog is shown.
         */
        public PromptInputBuilder setOnDialogShowListener(OnDialogShowListener listener) {
            mOnDialogShowListener = listener;
            return this;
        }

        public PromptInputDialog create() {
            final PromptInputDialog dialog = new PromptInputDialog(mContext);
            // The width is UiUtil.dip2px(290); setDialogContent also removes the title bar and
            // makes the window background transparent.
            View view = PromptDialog.setDialogContent(dialog, mContext, R.layout.dialog_prompt_input, UiUtil.dip2px(290));

            TextView titleTv = view.findViewById(R.id.tv_prompt_input_title);
            final EditText inputEt = view.findViewById(R.id.et_prompt_input);
            titleTv.setText(mTitle);
            inputEt.setHint(mInputHint);
            if (mMaxInputLength > 0) {
                // setFilters replaces every filter already on the field, including one made from a
                // maxLength in the layout.
                inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxInputLength)});
            }
            if (mInputStr != null) {
                // Example: a limit of 5 and a starting text of "abcdefg" leave "abcde" in the
                // field, and the cursor is then put at 5.
                inputEt.setText(mInputStr);
                // The filter above may have cut the text, so the cursor goes to its real end.
                inputEt.setSelection(inputEt.getText().length());
            }

            view.findViewById(R.id.tv_prompt_input_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnConfirmListener != null) {
                        // The listener is read at tap time; "  Tom " arrives as "Tom", and input
                        // of only spaces arrives as an empty string.
                        mOnConfirmListener.onYesClick(inputEt.getText().toString().trim());
                    }
                }
            });
            view.findViewById(R.id.tv_prompt_input_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Checked when create() runs, so a show listener set on the builder afterwards is
            // never attached, unlike the confirm listener.
            if (mOnDialogShowListener != null) {
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // Runs each time this dialog is shown, not only the first time.
                        mOnDialogShowListener.onShow(inputEt);
                    }
                });
            }
            return dialog;
        }

        public interface OnConfirmListener {
            void onYesClick(String inputStr);
        }

        public interface OnDialogShowListener {
            void onShow(EditText inputEt);
        }
    }
}
