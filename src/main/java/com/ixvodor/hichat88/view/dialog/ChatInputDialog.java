/*
 * A full-screen, transparent dialog that mirrors the chat toolbar's input field. show() copies the
 * toolbar's text in and puts the cursor at the end. Every edit is written back to the toolbar's
 * field and passed to the toolbar's afterTextChanged, and dismiss() hands the caret position back.
 * Each of the three buttons forwards its click to the matching toolbar button, then hides the
 * keyboard and closes the dialog. The keyboard is raised once the main thread goes idle after
 * onStart, plus a 100 ms delay.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.view.ChatBottomToolView;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;

import java.util.Objects;

/**
 * 聊天输入对话框，内容与底部工具栏的输入框同步
 */
public class ChatInputDialog extends Dialog implements View.OnClickListener, TextWatcher {

    private Context mContext;
    private EditText etInputView;
    private ImageView ivBtnRight;
    private ImageView ivBtnShowFaces;
    private ImageView ivBtnMore;
    private ChatBottomToolView toolView;
    private View viewClick;
    private InputMethodManager imm;

    public ChatInputDialog(Context context,
                           ChatBottomToolView toolView) {
        super(context, R.style.dialog_chat_input);

        mContext = context;
        this.toolView = toolView;

        // init() inflates the content inside the constructor, so etInputView already exists when
        // show() fills it, even before onCreate has run.
        init();
        setLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        this.setContentView(R.layout.dialog_chatinput);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        etInputView = (EditText) findViewById(R.id.etInputView);
        ivBtnRight = findViewById(R.id.ivBtnRight);
        ivBtnShowFaces = findViewById(R.id.ivBtnShowFaces);
        ivBtnMore = findViewById(R.id.ivBtnMore);
        viewClick = findViewById(R.id.view_click);
        // With horizontal scrolling off, the text wraps and the field grows to at most five lines
        // before it scrolls.
        etInputView.setHorizontallyScrolling(false);
        etInputView.setMaxLines(5);

        etInputView.addTextChangedListener(this);
        ivBtnRight.setOnClickListener(this);
        ivBtnMore.setOnClickListener(this);
        ivBtnShowFaces.setOnClickListener(this);
        viewClick.setOnClickListener(this);
    }

    private void setLayout() {

        // Clearing the decor padding lets the MATCH_PARENT layout cover the whole screen; the
        // transparent background and the cleared dim flag keep the chat visible behind it.
        Objects.requireNonNull(this.getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Every close path in this class ends here, so the toolbar always gets the current caret
        // position before the dialog goes away.
        toolView.setSelectionEnd(etInputView.getSelectionEnd());
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An idle handler that returns false runs once and is then removed, so the keyboard is
        // requested only after pending layout work for the shown window has finished.
        Looper.myQueue().addIdleHandler(() -> {
            showKeyboard(etInputView);
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        imm.hideSoftInputFromWindow(etInputView.getWindowToken(), 0); //强制隐藏键盘
        dismiss();

    }

    @Override
    public void onClick(View v) {
        // Each toolbar button is triggered first, then the keyboard is hidden using etInputView's
        // window token, and only then is the dialog closed.
        switch (v.getId()) {
            case R.id.ivBtnRight:
                toolView.onClick(toolView.ivBtnRight);
                imm.hideSoftInputFromWindow(etInputView.getWindowToken(), 0); //强制隐藏键盘
                dismiss();
                break;
            case R.id.ivBtnMore:
                toolView.onClick(toolView.ivBtnMore);
                imm.hideSoftInputFromWindow(etInputView.getWindowToken(), 0); //强制隐藏键盘
                dismiss();
                break;
            case R.id.ivBtnShowFaces:
                toolView.onClick(toolView.ivBtnShowFaces);
                imm.hideSoftInputFromWindow(etInputView.getWindowToken(), 0); //强制隐藏键盘
                dismiss();
                break;
            // The view_click area only hides the keyboard and closes the dialog; it forwards
            // nothing to the toolbar.
            case R.id.view_click:
                imm.hideSoftInputFromWindow(etInputView.getWindowToken(), 0); //强制隐藏键盘
                dismiss();
                break;
        }
    }

    public void showKeyboard(View v) {
        if (imm != null) {
            Log.i("Tag", "showKeyboard");
            // The view is made focusable before requestFocus so that the focus request can
            // succeed.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            //延迟弹出软键盘
            v.postDelayed(() -> imm.showSoftInput(v, 0), 100);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String strInputText = etInputView.getText().toString();
        // Chooses the button state: empty text with no reply files gives 0, and anything else
        // gives 1. For example, empty text with one attached file still gives 1.
        if (TextUtils.isEmpty(strInputText)) {
            if (toolView.rlyReplayView.getFiles().size() == 0) {
                sendStatus(0);
            } else {
                sendStatus(1);
            }
        } else {
            sendStatus(1);
        }
        // The whole text replaces the toolbar's field on every edit, so the two fields stay equal;
        // HyperLinkUtil then processes the toolbar copy with argument 0.
        toolView.etInputView.setText(strInputText);
        HyperLinkUtil.handleDraftText(toolView.etInputView, strInputText, 0);
        toolView.afterTextChanged(s);

    }

    @Override
    public void show() {
        this.etInputView.setText(toolView.etInputView.getText());
        this.etInputView.setSelection(etInputView.getText().length());
        super.show();
    }

    /**
     * Type 0 sets image level 0 with 14 dp padding, and type 1 sets level 1 with 12 dp padding.
     * Any other value leaves the button unchanged.
     */
    void sendStatus(int type) {
        switch (type) {
            case 0:
                int paddingAdd = UiUtil.dip2px(14);
                ivBtnRight.setPadding(paddingAdd, paddingAdd, paddingAdd, paddingAdd);
                ivBtnRight.setImageLevel(0);
                break;
            case 1:
                int paddingSend = UiUtil.dip2px(12);
                ivBtnRight.setPadding(paddingSend, paddingSend, paddingSend, paddingSend);
                ivBtnRight.setImageLevel(1);
                break;
        }
    }
}
