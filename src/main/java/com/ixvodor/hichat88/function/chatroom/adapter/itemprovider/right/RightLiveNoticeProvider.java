/*
 * Binds an outgoing live-stream notice by parsing the message content as JSON into an
 * OpenLiveBean. The bean's nickname, title, child type and avatar fill the card. Tapping the card
 * opens the bean's Android link, with a download page as fallback.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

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

public class RightLiveNoticeProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_LIVE_NOTICE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_live_notice;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        // Empty content or JSON that doesn't parse ends binding after the base setup, so no texts,
        // avatar or click listener are set for this row.
        if(TextUtils.isEmpty(item.getContent())){
            return;
        }
        OpenLiveBean openLiveBean = GsonUtil.fromJson(item.getContent(), OpenLiveBean.class);
        if(openLiveBean == null){
            return;
        }
        helper.getView(R.id.flyContent).setOnClickListener(view -> {
            // With no Android link set, the tap does nothing.
            if (!TextUtils.isEmpty(openLiveBean.getAndroidAgreement())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openLiveBean.getAndroidAgreement()));
                    view.getContext().startActivity(intent);
                }catch (Exception e){
                    String link = Constants.WZ_DOWNLOAD_URL;
                    if(!TextUtils.isEmpty(openLiveBean.getDownUrl())){
                        link = openLiveBean.getDownUrl();
                    }
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            }
        });
        helper.setText(R.id.tvLiveName, openLiveBean.getNickname());
        helper.setText(R.id.tvTitle, openLiveBean.getTitle());
        helper.setText(R.id.tvLiveType, openLiveBean.getChildType());
        ImageView imageView = helper.getView(R.id.iv_activity);
        Glide.with(imageView)
                .asDrawable()
                .placeholder(R.mipmap.image_place_holder)
                .error(R.mipmap.image_place_holder)
                .load(openLiveBean.getAvatar())
                .into(imageView);
    }
}
