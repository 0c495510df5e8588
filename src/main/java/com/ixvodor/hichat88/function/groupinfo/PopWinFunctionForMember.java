/*
 * Popup window offering member actions: a ban entry whose text and visibility the caller sets, and
 * a manage-name entry. Both entries share one click listener. The constructor inflates the layout,
 * sizes the window to its content and measures it once, so getHeight returns a real pixel height
 * that callers can use for placement. setTop and setBottom each leave exactly one of two images
 * visible.
 */
package com.ixvodor.hichat88.function.groupinfo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvodor.hichat88.R;

public class PopWinFunctionForMember extends PopupWindow {

    /**
     * Measured content height cached at construction; it is not recomputed if the ban entry's
     * visibility changes later.
     */
    private int height;
    private View mainView;
    private ImageView top,bottom;
    private TextView tvBan,tvManageName;

    public PopWinFunctionForMember(Activity activity, int banVisibility, String banButtonText, View.OnClickListener listener) {
        super(activity);
        mainView = LayoutInflater.from(activity).inflate(R.layout.popwin_function, null);
        tvManageName = (TextView) mainView.findViewById(R.id.tvManageName);
        top = (ImageView) mainView.findViewById(R.id.iv_top);
        bottom = (ImageView) mainView.findViewById(R.id.iv_bottom);
        tvBan = (TextView) mainView.findViewById(R.id.tvBan);
        tvBan.setText(banButtonText);
        // banVisibility must be a View visibility constant: VISIBLE, INVISIBLE or GONE.
        tvBan.setVisibility(banVisibility);
        if (listener != null) {
            tvBan.setOnClickListener(listener);
            tvManageName.setOnClickListener(listener);
            dismiss();
        }

        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED before the window is shown gives a real content height, since
        // the WRAP_CONTENT set above is only the constant -2.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setAnimationStyle(R.style.AnimTools);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        height = getContentView().getMeasuredHeight();
    }



    /**
     * Returns the cached measured height instead of the WRAP_CONTENT value passed to setHeight.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Shows the top image and hides the bottom one; setBottom does the reverse.
     */
    public void setTop() {
        if (top != null) {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
        }
    }

    public void setBottom() {
        if (top != null) {
            bottom.setVisibility(View.VISIBLE);
            top.setVisibility(View.GONE);
        }
    }
}
