package com.evnetor.baseframe.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnetor.baseframe.R;

/**
 * Bar that BaseActivity lays above a screen's layout: a left (back) view at its start, the title
 * in the middle and a right text or icon at its end. It starts in base_blue with white text and a
 * white back arrow; tapping the left view presses back on its activity until a listener is set.
 * The setters return the bar so calls can be chained.
 */
public class TitleBar extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;

    public TitleBar(Context context) {
        super(context);
        inflate(context, R.layout.view_title_bar, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.base_blue));
        tvLeft = findViewById(R.id.tv_title_bar_left);
        tvTitle = findViewById(R.id.tv_title_bar_title);
        tvRight = findViewById(R.id.tv_title_bar_right);
        if (context instanceof Activity) {
            tvLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }
    }

    public TitleBar setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleBar setTitle(int resId) {
        tvTitle.setText(resId);
        return this;
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public TitleBar setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * The background colour, from the colour resource colorId.
     */
    public TitleBar setBgColor(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /**
     * The icon left of the left text; 0 removes it.
     */
    public TitleBar setLeftIcon(int resId) {
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBar setLeftText(String text) {
        tvLeft.setText(text);
        return this;
    }

    public TitleBar setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
        return this;
    }

    /**
     * Replaces pressing back as the left view's action.
     */
    public TitleBar setLeftTextClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public TitleBar setRightText(int resId) {
        tvRight.setText(resId);
        return this;
    }

    public String getRightText() {
        return tvRight.getText().toString();
    }

    public TitleBar setRightTextColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * A disabled right view ignores taps.
     */
    public TitleBar setRightTextEnable(boolean enable) {
        tvRight.setEnabled(enable);
        return this;
    }

    /**
     * The icon right of the right text; it is tapped, shown and hidden together with the text.
     */
    public TitleBar setRightIcon(int resId) {
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }

    public TitleBar setRightTextClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public void showRightTextView() {
        tvRight.setVisibility(VISIBLE);
    }

    public void hideRightTextView() {
        tvRight.setVisibility(GONE);
    }
}
