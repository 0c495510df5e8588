/*
 * Binds an incoming discount notice card. The content JSON is parsed into OpenLiveBean, and its
 * title and cover image are shown. Tapping the card, when it carries a noticeId, fetches the
 * notice detail from the server. On success the card opens a web view at the discount details
 * page, with the parameters passed as one URL-encoded JSON value. The fetch runs only when the
 * provider's context is a ChatRoomActivity, which the HTTP observer receives.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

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

public class LeftDiscountActivityProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_DISCOUNT_ACTIVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_discount_activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage data) {
        // Edit-mode binding from the base provider runs before the content checks.
        super.convert(helper, data);
        if (TextUtils.isEmpty(data.getContent())) {
            return;
        }
        // A null parse result, like empty content, leaves the card unbound.
        OpenLiveBean item = GsonUtil.fromJson(data.getContent(), OpenLiveBean.class);
        if (item == null) {
            return;
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        ImageView ivHead = helper.getView(R.id.ivImg);
        // The placeholder covers both loading time and a failed load.
        Glide.with(ivHead).asDrawable().placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder).load(item.getCoverPic()).into(ivHead);
        // A new listener replaces the previous one on each bind. Cards without a noticeId ignore
        // taps.
        helper.getView(R.id.flyContent).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getNoticeId())) {
                jump(getContext(), item.getNoticeId());
            }
        });
    }

    private void jump(Context context, String noticeId) {
        // A null context or any context other than ChatRoomActivity makes the tap do nothing. The
        // cast below depends on this check.
        if (context == null || !(context instanceof ChatRoomActivity)) {
            return;
        }
        ApiManager.queryNoticeBoardDetail(noticeId)
                .subscribe(new HttpObserver<TDataBean<MultiItemNewsBean>>(((ChatRoomActivity) context)) {
                    @Override
                    public void onSucceed(TDataBean<MultiItemNewsBean> value) {
                        // A page opens only when the response reports success and carries data.
                        // Otherwise nothing visible happens.
                        if (value.isSucceed()) {
                            if (value.getData() != null) {
                                // noticeId, consultMethod, cooperateId and token are always sent.
                                // Consult name and number are sent only when non-empty, and
                                // nickName and avatar only when the user has an assistant account.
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
                                    // The JSON is URL-encoded so it travels as the single param
                                    // value. For example, {"noticeId":"9"} becomes
                                    // %7B%22noticeId%22%3A%229%22%7D.
                                    String url = Constants.PWA_URL + "details-discount?param=" + URLEncoder.encode(json, "UTF-8");
                                    Intent intent = new Intent(context, ActivityLinksWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    // The rightMenu extra is added only when isDiscountCompute is
                                    // exactly 1; for any other value it is absent.
                                    if (value.getData().getIsDiscountCompute() == 1) {
                                        intent.putExtra("rightMenu", 1);
                                    }
                                    context.startActivity(intent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
