/*
 * Builds a bottom sheet from dialog_sex with four options: male, female, secret and cancel.
 * create() lays the sheet out through PhotoDialog.setBottomSheet. Each of the three gender options
 * dismisses the sheet and then calls the matching method of the builder's listener, which is read
 * at tap time.
 */
package com.ixvodor.hichat88.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixvodor.hichat88.R;

/**
 * Bottom sheet offering male, female or secret as the gender. It is built only through SexBuilder.
 */
public class SexDialog extends Dialog {

    public SexDialog(Context context) {
        super(context);
    }

    /**
     * Each choice dismisses the sheet and then calls the listener; cancel only dismisses.
     */
    public static class SexBuilder {
        private final Context mContext;
        private OnSexSelectListener mOnSexSelectListener;

        public SexBuilder(Context context) {
            mContext = context;
        }

        public SexBuilder setOnSexSelectListener(OnSexSelectListener listener) {
            mOnSexSelectListener = listener;
            return this;
        }

        public SexDialog create() {
            final SexDialog dialog = new SexDialog(mContext);
            // Gets the same full-width, bottom-aligned window without a title as the photo sheet.
            View view = PhotoDialog.setBottomSheet(dialog, mContext, R.layout.dialog_sex);

            view.findViewById(R.id.tv_sex_male).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a choice still closes the sheet and nothing else
                    // happens.
                    dialog.dismiss();
                    if (mOnSexSelectListener != null) {
                        mOnSexSelectListener.maleClick();
                    }
                }
            });
            view.findViewById(R.id.tv_sex_female).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnSexSelectListener != null) {
                        mOnSexSelectListener.femaleClick();
                    }
                }
            });
            view.findViewById(R.id.tv_sex_secret).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnSexSelectListener != null) {
                        mOnSexSelectListener.secretClick();
                    }
                }
            });
            view.findViewById(R.id.tv_sex_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports nothing to the listener. Cancelable is left at the Dialog
                    // default, so the back key and outside touches also close the sheet silently.
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * The method order differs from the button order; each button calls the method that
         * matches its id, not its position.
         */
        public interface OnSexSelectListener {
            void secretClick();

            void maleClick();

            void femaleClick();
        }
    }
}
