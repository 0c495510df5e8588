/*
 * A full-screen comment dialog with a text field and an emoji grid. The constructor inflates the
 * layout, wires the click and editor listeners and fills the grid before the window is sized.
 * Tapping an emoji inserts its tag text at the cursor, drawn as an image. onStart waits until the
 * main thread is idle and then raises the keyboard. The ivSend button hands the field's plain text
 * to a registered OnSendClickListener.
 */
package com.ixvodor.hichat88.function.main.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.emoji.Emoticon;
import com.ixvodor.hichat88.function.chatroom.adapter.EmojiGridViewAdapter;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;
import com.ixvodor.hichat88.view.SmoothInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @desc : 评论对话框
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private SmoothInputLayout softLayout;

    private Context mContext;

    private boolean isSoftInput = true;
    private ImageButton ibEmoji;
    private EditText etInputView;
    private GridView gridView;
    private ImageView ivSend;
    private ImageView ivDelete;
    private TextView tvSend;
    private InputMethodManager imm;
    private OnSendClickListener mOnSendClickListener;

    /**
     * init runs before setLayout and inside the constructor, so every view already exists before
     * onCreate. Skipping setLayout leaves the dialog at its default window size.
     */
    public CommentDialog(Context context) {
        super(context, R.style.dialog_common);
        this.mContext = context;
        init();
        setLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_animation1);
        }
    }

    private void init() {
        setContentView(R.layout.dialog_comment);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        etInputView = findViewById(R.id.et_content);
        softLayout = findViewById(R.id.softinput_layout);
        gridView = findViewById(R.id.gridView);
        ivDelete = findViewById(R.id.ivDelete);
        ivSend = findViewById(R.id.ivSend);
        tvSend = findViewById(R.id.tvSend);
        findViewById(R.id.view_click).setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        ivSend.setOnClickListener(this);

        etInputView.setHorizontallyScrolling(false);
        etInputView.setMaxLines(5);
        etInputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment();
                return true;
            }
            return false;
        });

        // The stored height is read once, here, and captured by the lambda below. If it was 0 when
        // the dialog was built, every soft-input change during this dialog's life rewrites the
        // preference with the latest contentHeight, whether the keyboard is showing or hiding.
        int keyBoardHeight = PreferUtil.getInt("keyBoardHeight", 0);
        softLayout.setOnSoftInputChangeListener((show, layoutHeight, contentHeight) -> {
            if (keyBoardHeight == 0) {
                PreferUtil.putInt("keyBoardHeight", contentHeight);
            }
            isSoftInput = show;
        });
        initEmoji();
    }


    /**
     * The decor view padding is cleared and both dimensions are set to MATCH_PARENT, so the dialog
     * covers the whole window. requireNonNull throws if the dialog has no window.
     */
    private void setLayout(){
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    private void initEmoji() {
        List<Emoticon> emojis = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<Emoticon> ems = EmoticonXmlLoder.getEmoticonList(i);
            emojis.addAll(ems);
            // drop the delete entry that each tab's list carries
            for (int l = emojis.size() - 1; l > 0; l--) {
                if (emojis.get(l).isDeleteFlag() == 1) {
                    emojis.remove(l);
                    break;
                }
            }
        }
        EmojiGridViewAdapter adapter = new EmojiGridViewAdapter(getContext(), emojis);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Emoticon emoticon = adapter.getData().get(position);
            // Entries with flag 1 or 2, or with no id or tag, are ignored. A resId of 0 means no
            // drawable matched the id, so nothing is inserted.
            if (emoticon.isDeleteFlag() != 2 && emoticon.isDeleteFlag() != 1
                    && !TextUtils.isEmpty(emoticon.getId()) && !TextUtils.isEmpty(emoticon.getTag())) {
                int resId = UiUtil.getEmotionResId(emoticon.getId());
                if (resId != 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(emoticon.getTag());
                    Drawable drawable = UiUtil.getDrawable(resId);
                    drawable.setBounds(0, 0, UiUtil.dip2px(20), UiUtil.dip2px(20));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    // The span covers the whole tag, so the Editable holds the tag string but
                    // shows a 20dp image in its place.
                    spannableStringBuilder.setSpan(imageSpan, 0, emoticon.getTag()
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Editable edittext = etInputView.getText();
                    int index = etInputView.getSelectionEnd();
                    // Example: with 5 characters and the cursor at 3, the span is inserted at 3.
                    // With the cursor at 5, the span is appended.
                    if (index < edittext.length()) {
                        edittext.insert(index, spannableStringBuilder);
                    } else {
                        edittext.append(spannableStringBuilder);
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning false removes the idle handler after one run. The keyboard is requested only
        // after the queued layout work for the newly started dialog is done.
        Looper.myQueue().addIdleHandler(() -> {
            showKeyboard(etInputView);
            return false;
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                // A synthetic DEL down/up pair runs through the EditText's own key handling, which
                // deletes what a hardware backspace would delete.
                int keyCode = KeyEvent.KEYCODE_DEL;
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                etInputView.onKeyDown(keyCode, keyEventDown);
                etInputView.onKeyUp(keyCode, keyEventUp);
                break;
            case R.id.tvSend:
                sendComment();
                break;
            case R.id.ivSend:
                if (mOnSendClickListener != null) {
                    // toString drops the image spans, so inserted emojis reach the listener as
                    // their tag text. With no listener set, the tap does nothing.
                    mOnSendClickListener.onSendClick(etInputView.getText().toString());
                }
                break;
            case R.id.view_click:
                // view_click lets the input layout handle back first and then closes the dialog.
                softLayout.handleBack();
                dismiss();
                break;
        }
    }

    public void showKeyboard(View view) {
        if (imm != null) {
            Log.i("Tag", "showKeyboard");
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // The field is made focusable and focused first. showSoftInput runs 100 ms later,
            // after that focus request.
            view.postDelayed(() -> imm.showSoftInput(view, 0), 100);
        }
    }

    private void sendComment() {
        Log.i("Tag", "发送评论");

    }


    public OnSendClickListener getmOnSendClickListener() {
        return mOnSendClickListener;
    }

    public void setmOnSendClickListener(OnSendClickListener mOnSendClickListener) {
        this.mOnSendClickListener = mOnSendClickListener;
    }

    public interface OnSendClickListener {
        void onSendClick(String content);
    }
}
