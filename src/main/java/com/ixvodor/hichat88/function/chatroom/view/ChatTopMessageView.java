/*
 * Shows a pinned message as a banner with three states: hidden, a collapsed one-line view, and an
 * expanded view with the full text. The expanded view also shows a cancel button when the role is
 * nonzero. The arrow's rotation doubles as the expand flag (180 collapsed, 0 expanded). Tapping
 * the arrow flips the rotation and re-renders the stored message in the other state. switchState
 * replaces the stored message on every call.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.TopMessage;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;

public class ChatTopMessageView extends FrameLayout {
    public static final int STATE_HIDE = 0;
    public static final int STATE_SHOW_SIMPLE = 1;
    public static final int STATE_SHOW_DETAIL = 2;
    TextView tvContent,tvContentSimple;
    ImageView  ivArrow;
    TextView tvCancel;
    private TopMessage message;
    /**
     * In the detail state, 0 hides the cancel button and any other value shows it.
     */
    private int myRole = 0;

    public void setRole(int role) {
        myRole = role;
    }
    /**
     * Exposes the cancel view so the owner can attach its own click handling.
     */
    public View getCanCelBtn(){
        return tvCancel;
    }

    public ChatTopMessageView(Context context) {
        super(context);
        initView(context);
    }

    public ChatTopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatTopMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_chat_top_message,this);
        tvContent = findViewById(R.id.tvContent);
        tvContentSimple = findViewById(R.id.tvContentSimple);
        tvCancel = findViewById(R.id.tvCancel);
        ivArrow = findViewById(R.id.ivArrow);
        // Starts with the collapsed rotation, so the first arrow tap expands.
        ivArrow.setRotation(180);

        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reuses the message stored by the last switchState call, so a show call
                // with a message must come first.
                if(ivArrow.getRotation()==0){
                    ivArrow.setRotation(180);//收缩
                    switchState(STATE_SHOW_SIMPLE, message);
                }else{
                    ivArrow.setRotation(0);//展开
                    switchState(STATE_SHOW_DETAIL, message);
                }
            }
        });

        switchState(STATE_HIDE,null);

    }


    /**
     * Switches to the collapsed layout without re-rendering text or changing the stored message,
     * so tvContentSimple keeps the text switchState last put there.
     */
    public void turnSimpleMode(){
        ivArrow.setRotation(180);//收缩
        setVisibility(VISIBLE);
        tvContent.setVisibility(GONE);
        tvContentSimple.setVisibility(VISIBLE);
        tvCancel.setVisibility(GONE);
    }
    /**
     * Both show states read content, group id and receiver info from msg, so it must be non-null
     * for them; STATE_HIDE accepts null. STATE_SHOW_DETAIL leaves the arrow's rotation alone,
     * which the click handler sets before calling.
     */
    public void switchState(int state, TopMessage msg) {
        message = msg;
        switch (state) {
            case STATE_HIDE:
                setVisibility(GONE);
                break;
            case STATE_SHOW_SIMPLE:
                ivArrow.setRotation(180);//收缩
                setVisibility(VISIBLE);
                tvContent.setVisibility(GONE);
                tvContentSimple.setVisibility(VISIBLE);
                HyperLinkUtil.handleMessageText(tvContentSimple,msg.getContent(),message.getGroupId(),message.getReceivedUserInfo());
                tvCancel.setVisibility(GONE);
                break;
            case STATE_SHOW_DETAIL:
                setVisibility(VISIBLE);
                tvContent.setVisibility(VISIBLE);
                HyperLinkUtil.handleMessageText(tvContent,msg.getContent(),message.getGroupId(),message.getReceivedUserInfo());
                tvContentSimple.setVisibility(GONE);
                if(myRole == 0){
                    tvCancel.setVisibility(GONE);
                }else {
                    tvCancel.setVisibility(VISIBLE);
                }

                break;
        }
    }

}
