/*
 * A LinearLayout that shows the assistant account's avatar and nickname, opens the assistant chat
 * dialog when tapped, and can be dragged around inside its parent. The constructors route through
 * init, which inflates the content, wires the click and fills it via update. onTouchEvent tracks
 * raw screen coordinates from down to up, keeping the view inside parent bounds captured on
 * ACTION_DOWN. When a drag is released, moveHide slides the view to the nearer side edge. isDrag,
 * lastX/lastY and parent are shared between the two methods.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.chatroom.ChatAssistantDialog;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;

/**
 * 聊助理悬浮按钮
 */
public class AssistantFloatButton extends LinearLayout {

    private TextView tvName;

    private ImageView ivAvatar;

    private int lastX, lastY;
    private ViewGroup parent;

    private boolean isDrag;

    private int parentHeight;


    private int parentWidth;

    public AssistantFloatButton(Context context) {
        super(context);
        init(context);
    }

    public AssistantFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AssistantFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with this as the root, so the returned view is this layout and the lookups find the
     * inflated children. Called from every constructor.
     */
    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.assistant_float_view, this);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvName = view.findViewById(R.id.tv_name);
        setOnClickListener(v -> {
            //打开助理对话框
            ChatAssistantDialog.start(context, ChatRoomDbUtils.getServiceChatRoom());
        });
        update();
    }

    /**
     * Reads the current user's assistant account. When it is null the avatar and name keep
     * whatever the layout inflated. Call it again later to refresh the views.
     */
    public void update() {
        FriendInfo assistantAccountVo = UserDataManege.getInstance().getUserData().getAssistantAccountVo();
        if (assistantAccountVo != null) {
            ImageLoader.load(assistantAccountVo.getAvatar()).into(ivAvatar);
            tvName.setText(assistantAccountVo.getNickName());
        }
    }

    /**
     * Only switches between GONE and VISIBLE. A view that is INVISIBLE stays unchanged either way.
     */
    public void showOrHide(boolean show) {
            if (show) {
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }
            } else {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Masking drops the pointer index bits, so multi-pointer variants of an action match these
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                setAlpha(1f);
                setPressed(true);
                // Keeps the parent from stealing the gesture once it turns into a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                //记录按下的位置
                lastX = x;
                lastY = y;
                // Parent size is read once per gesture and serves as the clamp bounds for every
                // following move.
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(1f);
                // The delta is measured in raw screen pixels since the previous event and added to
                // the view's own position, so the view follows the finger. The view moves even
                // before the drag threshold is reached.
                int dx = x - lastX;
                int dy = y - lastY;
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // For example, a move of 3 px right and 1 px down gives sqrt(10), which truncates
                // to 3. That exceeds 2, so the gesture counts as a drag.
                if (distance > 2 && !isDrag) {
                    isDrag = true;
                }
                float newX = getX() + dx;
                float newY = getY() + dy;
                //x轴坐标左右边界检查
                if (newX < 0) {
                    // For example, with parentWidth 1080 and a width of 200, any newX above 880 is
                    // held at 880.
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) {
                    newX = parentWidth - getWidth();
                }
                if (newY < 0) {
                    //y轴上边界检查
                    newY = 0;
                } else if (newY + getHeight() > parentHeight) {
                    //y轴下边界检查
                    newY = parentHeight - getHeight();
                }
                setX(newX);
                setY(newY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A tap never sets isDrag, so it skips the snap and reaches super, which fires the
                // click listener.
                if (isDrag) {
                    setPressed(false);
                    moveHide();
                }
                break;
            default:
                break;
        }
        // While dragging, super is skipped, so a release after a drag does not trigger the click.
        return isDrag || super.onTouchEvent(event);
    }

    /**
     * lastX is the last raw screen x of the finger, compared with half the parent's measured width
     * to choose the left or right edge. The horizontal slide is animated over 300 ms, while the
     * vertical correction below is applied at once.
     */
    private void moveHide() {
        //父布局宽度的一半
        int halfParentWidth = parent.getMeasuredWidth() / 2;
        //松手后自动靠向较近的一边
        if (lastX <= halfParentWidth) {

            animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(0).start();
        } else {
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(parent.getMeasuredWidth() - getWidth()).start();
        }
        // A release within 80dp of the top is pushed down to 80dp. A release near the bottom is
        // lifted so the view ends 50dp above the parent's bottom.
        if (lastY <= UiUtil.dip2px(80)) {
            this.setY(UiUtil.dip2px(80));
        } else if (lastY >= parent.getMeasuredHeight() - getHeight() - UiUtil.dip2px(50)) {
            this.setY(parent.getMeasuredHeight() - getHeight() - UiUtil.dip2px(50));
        }
    }


}
