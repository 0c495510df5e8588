/*
 * Combines a clearable text field with an image button that switches the field between hidden and
 * visible password input. Every constructor inflates the same layout into this LinearLayout. Each
 * tap on the button flips the showText flag, swaps the input type and the icon, and puts the caret
 * back at the end of the text.
 */
package com.evnetor.baseframe.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnetor.baseframe.R;

/**
 * 包含密码button的自定义EdittextView
 */
public class BtnEditextView extends LinearLayout {

    ClearableEditText editText;
    ImageView btnShowOrhide;
    View rooView;
    /**
     * Starts false, meaning the text is masked, so the first tap makes it visible.
     */
    private boolean showText = false;


    public BtnEditextView(Context context) {
        super(context);
        initView();
    }

    public BtnEditextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BtnEditextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //初始化控件
        rooView = LayoutInflater.from(getContext()).inflate(R.layout.view_btn_edittext, this);
        editText = rooView.findViewById(R.id.editTextView);
        btnShowOrhide = rooView.findViewById(R.id.btnShowOrHide);
        btnShowOrhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setShowPasswordSate();
            }
        });
    }

    private void setShowPasswordSate() {
        String pws = editText.getText().toString();
        if (showText) {
            showText = false;
            editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btnShowOrhide.setImageResource(R.mipmap.ico_hide_password);
        } else {
            showText = true;
            editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btnShowOrhide.setImageResource(R.mipmap.ico_show_password);
        }
        // Changing the input type can move the caret, so it is put back after the last character;
        // for "abc" that is index 3.
        editText.setSelection(pws.length());
    }

    public ClearableEditText getEditText() {
        return editText;
    }
}
