/*
 * Renders an outgoing notice card for a chat message whose content is a JSON ApprovalActivityBean,
 * using one of two layouts chosen by the message's content type. The parent class binds first,
 * then the JSON is parsed. Push-order approval messages show the approval block with its content
 * and time. VIP activity messages show the activity block with a title, text and cover image, plus
 * a tap handler that opens the activity link in ActivityLinksWebViewActivity with the user's ids
 * appended. Empty or unparseable content stops binding after the parent step.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ApprovalActivityBean;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;

public class RightApprovalActivityProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_APPROVAL_ACTIVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_approval_activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        if (TextUtils.isEmpty(item.getContent())) return;
        ApprovalActivityBean activityBean = GsonUtil.fromJson(item.getContent(), ApprovalActivityBean.class);
        if (activityBean == null) return;
        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        ImageView activityImg = helper.getView(R.id.iv_activity);
        // Only these two content types are handled, and any other type changes nothing past the
        // parent binding and the title view lookup. The two blocks are always toggled opposite to
        // each other, so a reused row never shows both.
        if (item.getContentType() == MessageType.TYPE_PUSH_ORDER_APPROVAL) {
            helper.setVisible(R.id.ll_approval, true);
            helper.setVisible(R.id.ct_activity, false);
            Drawable drawable = context.getDrawable(R.drawable.icon_push);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 16dp
            // square first; without this the icon would have zero size.
            drawable.setBounds(0, 0, UiUtil.dip2px(16), UiUtil.dip2px(16));
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            tvTitle.setText("推单审批通知");
            helper.setText(R.id.tvPushContent, activityBean.getContent());
            helper.setText(R.id.tvPushTime, activityBean.getActivityTime());
        } else if (item.getContentType() == MessageType.TYPE_VIP_ACTIVITY) {
            helper.setVisible(R.id.ll_approval, false);
            helper.setVisible(R.id.ct_activity, true);
            Drawable drawable = context.getDrawable(R.drawable.icon_discounts);
            drawable.setBounds(0, 0, UiUtil.dip2px(16), UiUtil.dip2px(16));
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            tvTitle.setText("活动通知");
            helper.setText(R.id.tvActivityTitle, activityBean.getTitle());
            helper.setText(R.id.tvActivityContent, activityBean.getContent());
            Glide.with(activityImg).asDrawable()
                    .placeholder(R.mipmap.image_place_holder)
                    .error(R.mipmap.image_place_holder)
                    .load(activityBean.getCoverPic())
                    .into(activityImg);

            // The listener is set on every bind, so it captures the bean of the current item. An
            // empty pointUrl makes the tap do nothing.
            helper.findView(R.id.ct_activity).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(activityBean.getPointUrl())) {
                    Intent intent = new Intent(getContext(), ActivityLinksWebViewActivity.class);
                    intent.putExtra("title", activityBean.getTitle());
                    // The query pieces are appended with a leading ampersand, so pointUrl is
                    // expected to already carry a query; for example p?id=7 becomes
                    // p?id=7&uid=<userCenterId>&sourceFlag=<sourceFlag>.
                    intent.putExtra("url", activityBean.getPointUrl() + "&uid=" +
                            UserDataManege.getInstance().getUserData().getUserCenterId() + "&sourceFlag=" +
                            UserDataManege.getInstance().getUserData().getSourceFlag());
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
