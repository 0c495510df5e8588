/*
 * Shows a horizontal white bar with share, save and delete icons inflated from a layout, and
 * forwards each icon's click to a single callback set from outside. Clicks do nothing until that
 * callback is set.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvodor.hichat88.R;

public class MessageEditView extends LinearLayout implements View.OnClickListener {
    private ImageView ivShare;
    private ImageView ivSave;
    private ImageView ivDelete;

    /**
     * Null until setMultMsgCallback is called, and it may be set back to null, so onClick checks
     * it before every dispatch.
     */
    private OnMultMsgCallback callback;

    public interface OnMultMsgCallback {
        void onShare();
        void onSave();
        void onDelete();
    }

    public MessageEditView(Context context) {
        super(context);
        init(context);
    }

    public MessageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Inflating with this as root attaches the layout's views as children, so the returned
        // view is this layout and the icons are found inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_message_edit, this);
        ivShare = inflate.findViewById(R.id.iv_share);
        ivSave = inflate.findViewById(R.id.iv_save);
        ivDelete = inflate.findViewById(R.id.iv_delete);
        ivShare.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) return;
        // Dispatch goes by view id, so only the three icons registered in init reach a callback
        // method. Any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.iv_share:
                callback.onShare();
                break;
            case R.id.iv_save:
                callback.onSave();
                break;
            case R.id.iv_delete:
                callback.onDelete();
                break;
            default:
                break;
        }
    }

    public void setMultMsgCallback(OnMultMsgCallback callback) {
        this.callback = callback;
    }
}
