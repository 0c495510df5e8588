/*
 * Base for message providers that support multi-select. It wraps each item layout in an
 * EditModeLinearLayout. On bind, while the adapter is in edit mode, it shows a selection icon and
 * switches on interception in the wrapper. It runs after its parents' time, state and sender
 * bindings, so it can use isShowTopTime to place the icon. It also plays a one-time background
 * flash for messages flagged for a reply highlight.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.view.EditModeLinearLayout;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;

/**
 * 构建创建ViewHolder方法，管理消息编辑模式选中方法的类
 */
public abstract class EditModeProvider extends SenderNameAndAvatarProvider {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //添加编辑模式监听
        EditModeLinearLayout parentView = (EditModeLinearLayout) View.inflate(context, R.layout.layout_item_parentview, null);
        parentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The subclass layout from getLayoutId is inflated without a parent and appended to the
        // wrapper. Its views are then found through the wrapper's holder.
        View itemView = View.inflate(context, getLayoutId(), null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentView.addView(itemView);
        // The holder's itemView is the wrapper, which convert later casts to EditModeLinearLayout.
        return new BaseViewHolder(parentView);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        ImageView editImage = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSelect);
        if (editImage != null) {
            if (isEditMode()) {
                // The icon's top margin is 49 dp when the day header sits above the message and 17
                // dp otherwise, pushing it down past the header.
                if (isShowTopTime()) {
                    ((LinearLayout.LayoutParams) editImage.getLayoutParams()).setMargins(0, UiUtil.dip2px(49), 0, 0);
                } else {
                    ((LinearLayout.LayoutParams) editImage.getLayoutParams()).setMargins(0, UiUtil.dip2px(17), 0, 0);
                }

                //判断并设置消息编辑状态的选中、未选中图标
                BaseMessageAdapter adapter = (BaseMessageAdapter) getAdapter();
                // Selection is tracked in the adapter by msgId, not by list position.
                if (adapter.checkIsMessageSelected(chatMessage.getMsgId())) {
                    editImage.setImageResource(R.mipmap.selected_blue_big);
                } else {
                    editImage.setImageResource(R.mipmap.unselected_hollow_big);
                }
                editImage.setVisibility(View.VISIBLE);
                ((EditModeLinearLayout) baseViewHolder.itemView).setmIsIntercept(true);
            } else {
                ((LinearLayout.LayoutParams) editImage.getLayoutParams()).setMargins(0, 0, UiUtil.dip2px(17), 0);
                editImage.setImageResource(R.mipmap.unselected_hollow_big);
                editImage.setVisibility(View.GONE);
                ((EditModeLinearLayout) baseViewHolder.itemView).setmIsIntercept(false);
            }
        }


        //item的背景色改变效果
        if (chatMessage.getShouldShowReplyAnimator() == 1) {
            // The flag is cleared before animating, so the flash plays once and later rebinds of
            // the same message skip it.
            chatMessage.setShouldShowReplyAnimator(0);
            // Animates the row background from blue_main to transfullback over 500 ms.
            // ArgbEvaluator blends each colour channel rather than interpolating the packed int.
            ValueAnimator colorAnim = ObjectAnimator.ofInt(baseViewHolder.itemView, "backgroundColor", UiUtil.getColor(R.color.blue_main), UiUtil.getColor(R.color.transfullback));
            colorAnim.setDuration(500);
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.start();
        }
    }

    /**
     * Returns false for any adapter that is not a BaseMessageAdapter.
     */
    public boolean isEditMode() {
        if (getAdapter() instanceof BaseMessageAdapter) {
            return ((BaseMessageAdapter) getAdapter()).isEditModel();
        } else {
            return false;
        }
    }
}
