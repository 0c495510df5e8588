/*
 * Builds a centered dialog that shows a fixed image inside the loading-progress layout, and keeps
 * the newest instance in a static field.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixvodor.hichat88.R;

public class SuccessDialog extends Dialog {

    /**
     * Holds the most recently created instance until its window is detached, and each createDialog call replaces it.
     */
    public static SuccessDialog mSuccessDialog = null;

    public SuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared only while this is still the newest instance, so detaching an older dialog
        // leaves the newer reference in place.
        if (mSuccessDialog == this) {
            mSuccessDialog = null;
        }
    }

    /**
     * Creates and configures the dialog without showing it, and stores it in mSuccessDialog before
     * returning it.
     */
    public static SuccessDialog createDialog(Context context) {
        mSuccessDialog = new SuccessDialog(context, R.style.LoadingProgressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_progress, null);
        ImageView loadingImage = view.findViewById(R.id.iv_loading);
        loadingImage.setImageResource(R.mipmap.loading_determine);
        mSuccessDialog.setContentView(view);
        Window window = mSuccessDialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        return mSuccessDialog;
    }
}
