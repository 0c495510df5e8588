/*
 * Renders an outgoing discount-activity card from a JSON OpenLiveBean in the message content,
 * showing the title and a cover image that uses a placeholder both while loading and on error.
 * Tapping the card, when the bean carries a noticeId, calls jump. jump asks the server for the
 * notice details, packs them with the user's token and optional assistant profile into one JSON
 * parameter, and opens the resulting page in ActivityLinksWebViewActivity. Nothing opens when the
 * context is not a ChatRoomActivity, or when the server reply is unsuccessful or has no data.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.OpenLiveBean;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.network.HttpObserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RightDiscountActivityProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_DISCOUNT_ACTIVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_dicount_activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        if (TextUtils.isEmpty(item.getContent())) return;
        OpenLiveBean liveBean = GsonUtil.fromJson(item.getContent(), OpenLiveBean.class);
        if (liveBean == null) return;
        helper.setText(R.id.tvTitle, liveBean.getTitle());
        ImageView ivHead = helper.getView(R.id.ivImg);
        Glide.with(ivHead).asDrawable()
                .placeholder(R.mipmap.image_place_holder)
                .error(R.mipmap.image_place_holder)
                .load(liveBean.getCoverPic())
                .into(ivHead);
        // The handler is replaced on every bind, so it captures this item's bean. An empty
        // noticeId makes the tap a no-op.
        helper.getView(R.id.flyContent).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(liveBean.getNoticeId())) {
                jump(getContext(), liveBean.getNoticeId());
            }
        });
    }

    private void jump(Context context, String noticeId) {
        // HttpObserver is built with the ChatRoomActivity itself, so a null or any other context
        // returns before a request is sent.
        if (context == null || !(context instanceof ChatRoomActivity)) return;
        ApiManager.queryNoticeBoardDetail(noticeId).subscribe(new HttpObserver<TDataBean<MultiItemNewsBean>>((ChatRoomActivity) context) {
            @Override
            public void onSucceed(TDataBean<MultiItemNewsBean> value) {
                if (value.isSucceed() && value.getData() != null) {
                    // Notice id, consult method, cooperate id and token are always put in the map.
                    // consultName and consultNo are added only when non-empty, and nickName and
                    // avatar only when the user has an assistant account.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("noticeId", value.getData().getNoticeId());
                    params.put("consultMethod", value.getData().getConsultMethod());
                    params.put("cooperateId", value.getData().getCooperateId());
                    params.put("token", UserDataManege.getInstance().getUserData().getMobileToken());
                    if (!TextUtils.isEmpty(value.getData().getConsultName())) {
                        params.put("consultName", value.getData().getConsultName());
                    }
                    if (!TextUtils.isEmpty(value.getData().getConsultNo())) {
                        params.put("consultNo", value.getData().getConsultNo());
                    }
                    if (UserDataManege.getInstance().getUserData().getAssistantAccountVo() != null) {
                        params.put("nickName", UserDataManege.getInstance().getUserData().getAssistantAccountVo().getNickName());
                        params.put("avatar", UserDataManege.getInstance().getUserData().getAssistantAccountVo().getAvatar());
                    }
                    try {
                        String json = GsonUtil.toJson(params);
                        // The map is serialized to JSON and URL-encoded as UTF-8 so it fits in one
                        // query parameter after details-discount?param=; a map holding only
                        // noticeId 5 would encode as %7B%22noticeId%22%3A%225%22%7D.
                        String url = Constants.PWA_URL + "details-discount?param=" + URLEncoder.encode(json, "UTF-8");
                        Intent intent = new Intent(context, ActivityLinksWebViewActivity.class);
                        intent.putExtra("url", url);
                        // rightMenu is set to 1 only when isDiscountCompute is 1; for any other
                        // value the extra is absent.
                        if (value.getData().getIsDiscountCompute() == 1) {
                            intent.putExtra("rightMenu", 1);
                        }
                        context.startActivity(intent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
