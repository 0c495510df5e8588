/*
 * Binds a received live-notice chat message into its row layout. The message content is parsed
 * from JSON into an OpenLiveBean, whose nickname, title, child type and avatar fill the row. A tap
 * on the content area opens the bean's Android link, or a download URL if that link cannot be
 * opened.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.OpenLiveBean;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.network.Constants;

/**
 * @ className: LeftLiveNoticeProvider
 * 接收到的活动通知消息
 **/
public class LeftLiveNoticeProvider extends EditModeProvider {

    /**
     * Ties this provider to the adapter's left live-notice view type.
     */
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_LIVE_NOTICE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_live_notice;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        // Empty content or a JSON string that GsonUtil cannot turn into a bean ends the bind
        // early, so no click listener is set and no text or avatar is filled for this message.
        if (TextUtils.isEmpty(item.getContent())) {
            return;
        }
        OpenLiveBean liveBean = GsonUtil.fromJson(item.getContent(), OpenLiveBean.class);
        if (liveBean == null) {
            return;
        }
        // The listener is set again on each bind and captures this message's bean, so a reused row
        // opens the link of the message it now shows.
        helper.getView(R.id.flyContent).setOnClickListener(v -> {
           // A tap does nothing when the bean has no Android link.
           if (!TextUtils.isEmpty(liveBean.getAndroidAgreement())) {
               try {
                   Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(liveBean.getAndroidAgreement()));
                   v.getContext().startActivity(intent);
               } catch (Exception e) {
                   String url = Constants.WZ_DOWNLOAD_URL;
                   if (!TextUtils.isEmpty(liveBean.getDownUrl())) {
                       url = liveBean.getDownUrl();
                   }
                   v.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
               }
           }
        });
        helper.setText(R.id.tvLiveName, liveBean.getNickname());
        helper.setText(R.id.tvTitle, liveBean.getTitle());
        helper.setText(R.id.tvLiveType, liveBean.getChildType());
        ImageView image = helper.getView(R.id.iv_activity);
        // The same placeholder image is shown while loading and when the avatar load fails.
        Glide.with(image).asDrawable().placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder)
                .load(liveBean.getAvatar())
                .into(image);
    }

}
