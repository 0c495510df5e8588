/*
 * Makes a text view draggable inside its parent, clamped to the parent's bounds. By default only
 * vertical movement is applied; with setFullDrag(true), horizontal movement is applied too, and
 * after a drag the view animates to the nearer side edge. On ACTION_DOWN it captures the parent
 * and its size, and each ACTION_MOVE moves by the change in raw screen position since the previous
 * event.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class DragFloatActionButton extends AppCompatTextView {
    /**
     * Raw screen coordinates of the previous touch event; the delta from these drives each move.
     */
    private int lastX,lastY;
    private static final String TAG = "DragButton";
    private ViewGroup parent;
    /**
     * Set by any single move step longer than 2 px. It decides whether the gesture is consumed
     * instead of being treated as a tap.
     */
    private boolean isDrag;
    private int parentHeight;
    private int parentWidth;
    private boolean isFullDrag;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFullDrag(boolean fullDrag) {
        isFullDrag = fullDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                setAlpha(1f);
                setPressed(true);
                // Stops a scrolling parent from taking over the gesture while the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                // The parent size is cached here and used by every following move to clamp the
                // position.
                if(getParent() != null){
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(1f);
                // Left at 0 unless full drag is on, so the view only travels vertically.
                int offsetX = 0;
                if(isFullDrag){
                    offsetX = x - lastX;
                }
                int offsetY = y - lastY;
                // Measured per event, not from the down point. For example, a step of (2,1) gives
                // sqrt(5), truncated to 2, which is not a drag, while (3,0) gives 3, which is. The
                // view still moves on small steps either way.
                if ((int) Math.sqrt(offsetX * offsetX + offsetY * offsetY) > 2) {
                    if (!isDrag) {
                        isDrag = true;
                    }
                }

                float targetX = getX() + offsetX; // 将要移动到的 X 坐标
                float targetY = getY() + offsetY; // 将要移动到的 Y 坐标
                // 边界检查
                if (targetX < 0) {
                    targetX = 0;
                } else if (targetX > parentWidth - getWidth()) {
                    // For example, a parent 1080 wide and a view 100 wide cap X at 980.
                    targetX = parentWidth - getWidth();
                }
                // For example, a parent 1920 high and a view 120 high pull a target Y of 1850 back
                // to 1800.
                if (targetY < 0) {
                    targetY = 0;
                } else if (targetY + getHeight() > parentHeight) {
                    targetY = parentHeight - getHeight();
                }
                setX(targetX);
                setY(targetY);

                // Updated on every move so the next event gives an incremental offset.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // After a tap, release of the pressed state is left to the superclass.
                if (isDrag) {
                    setPressed(false);
                    if(isFullDrag)
                        moveHide();
                }
                break;
        }
        // Once dragged, super.onTouchEvent is skipped for the rest of the gesture, so the
        // superclass never sees the ACTION_UP and no click follows a drag.
        return isDrag || super.onTouchEvent(event);
    }

    /**
     * Compares the finger's last raw X with half the parent's measured width. For example, with a
     * 1080 parent the midpoint is 540: a finger at 300 slides the view to x 0, and one at 700
     * slides it to 1080 minus its width.
     */
    private void moveHide() {
        int mid = parent.getMeasuredWidth() / 2; // 获取父容器的中线
        if (lastX <= mid) {
            animate() // 位移到左边的动画
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(300)
                    .x(0)
                    .start();
        } else {
            animate() // 位移到右边的动画
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(300)
                    .x(parent.getMeasuredWidth() - getWidth())
                    .start();
        }
    }
}
