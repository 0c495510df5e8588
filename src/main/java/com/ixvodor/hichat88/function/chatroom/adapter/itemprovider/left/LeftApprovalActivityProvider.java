/*
 * Binds an incoming card that is either a push-order approval notice or a VIP activity notice. The
 * content JSON is parsed into ApprovalActivityBean, and the content type decides which of two
 * containers is shown, which icon and title the header gets, and which fields are filled. Tapping
 * the activity card opens a web page built from the item's pointUrl plus the current user's ids.
 * Other content types set nothing beyond the base binding.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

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

public class LeftApprovalActivityProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_APPROVAL_ACTIVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_approval_activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage data) {
        // Edit-mode binding from the base provider runs first, before any early return.
        super.convert(helper, data);
        // Empty content or a failed parse returns early, leaving this holder's views as they were.
        if(TextUtils.isEmpty(data.getContent())){
            return;
        }
        ApprovalActivityBean item = GsonUtil.fromJson(data.getContent(),ApprovalActivityBean.class);
        if(item == null){
            return;
        }
    TextView tvTitle = helper.getView(R.id.tvTitle);
    ImageView activityImg = helper.getView(R.id.iv_activity);
        if(data.getContentType() == MessageType.TYPE_PUSH_ORDER_APPROVAL){//推单
            // Both containers are toggled in each branch because a reused holder may still show
            // the other layout.
            helper.setVisible(R.id.ll_approval,true);
        helper.setVisible(R.id.ct_activity,false);
            Drawable drawable = context.getDrawable(R.drawable.icon_push);
            // setCompoundDrawables draws with the bounds set on the drawable, so they are fixed to
            // a 16dp square first.
            drawable.setBounds(0, 0,  UiUtil.dip2px(16), UiUtil.dip2px(16));
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            tvTitle.setText("推单审批通知");
            helper.setText(R.id.tvPushContent,item.getContent());
            helper.setText(R.id.tvPushTime,item.getActivityTime());
        }else  if(data.getContentType() == MessageType.TYPE_VIP_ACTIVITY){
            helper.setVisible(R.id.ll_approval,false);
            helper.setVisible(R.id.ct_activity,true);
            Drawable drawable = context.getDrawable(R.drawable.icon_discounts);
            drawable.setBounds(0, 0,  UiUtil.dip2px(16), UiUtil.dip2px(16));
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            tvTitle.setText("活动通知");
            helper.setText(R.id.tvActivityTitle, item.getTitle());
            helper.setText(R.id.tvActivityContent, item.getContent());
            // The placeholder shows while the cover loads and stays if loading fails.
            Glide.with(activityImg).asDrawable().placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder)
                    .load(item.getCoverPic())
                    .into(activityImg);
            // A new listener replaces the previous one on each bind and captures this item. A tap
            // with an empty pointUrl does nothing.
            helper.findView(R.id.ct_activity).setOnClickListener(v -> {
                if(!TextUtils.isEmpty(item.getPointUrl()) ){
                    Intent intent = new Intent(getContext(),ActivityLinksWebViewActivity.class);
                    intent.putExtra("title",item.getTitle());
                    // Joined with "&", so the user center id and source flag are added after
                    // whatever query pointUrl already carries.
                    intent.putExtra("url",item.getPointUrl()+"&uid="+ UserDataManege.getInstance().getUserData().getUserCenterId()+"&sourceFlag="+UserDataManege.getInstance().getUserData().getSourceFlag());
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
