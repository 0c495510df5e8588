package com.evnetor.baseframe.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.R;

/**
 * Bar that BaseActivity lays above a screen's layout, with a left (back) view at its start.
 */
public class TitleBar extends RelativeLayout {

    private TextView tvLeft;

    public TitleBar(Context context) {
        super(context);
        inflate(context, R.layout.view_title_bar, this);
        tvLeft = findViewById(R.id.tv_title_bar_left);
    }

    public TitleBar setLeftTextClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }
}
