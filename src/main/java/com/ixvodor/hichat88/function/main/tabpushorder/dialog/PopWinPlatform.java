/*
 * Popup menu with four platform codes. Tapping one closes the popup and writes that code into the
 * TextView passed in. Wrap-content size, a transparent background, outside touch and focus let a
 * tap outside the popup, or the back key, close it.
 */
package com.ixvodor.hichat88.function.main.tabpushorder.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvodor.hichat88.R;

public class PopWinPlatform extends PopupWindow {

    /**
     * tvPlatform is captured by all four click listeners. The caller is responsible for showing
     * the popup.
     */
    public PopWinPlatform(Activity context, TextView tvPlatform) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout size is ignored; the popup size is set by
        // setWidth and setHeight below.
        View mainView = inflater.inflate(R.layout.popwin_platform, null);

        TextView tvMx = mainView.findViewById(R.id.tvMX);
        TextView tvLD = mainView.findViewById(R.id.tvLD);
        TextView tvGB = mainView.findViewById(R.id.tvGB);
        TextView tvVS = mainView.findViewById(R.id.tvVS);

        tvMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                tvPlatform.setText("MX");
            }
        });
        tvLD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                tvPlatform.setText("LD");
            }
        });
        tvGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                tvPlatform.setText("GB");
            }
        });
        tvVS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                tvPlatform.setText("VS");
            }
        });
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimTools);
        // A non-null background is needed for setOutsideTouchable to close the popup on outside
        // taps on older Android versions. The transparent color keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // Focusable lets the popup take key events, so the back key closes it instead of reaching
        // the activity.
        setFocusable(true);
    }
}
