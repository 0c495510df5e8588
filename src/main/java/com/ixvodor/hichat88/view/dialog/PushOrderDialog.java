/*
 * Shows a full-screen dialog that lists one group's pushed orders, fetched page by page from
 * ApiManager.pushOrderLists ten at a time. Pull-to-refresh resets the shared page counter to 1,
 * and load-more increments it. The response callback then reads that same counter to decide
 * whether to replace or append rows and whether paging has ended. The current subscription is kept
 * so onStop can dispose it, and onStop also drops the adapter, which is why the callbacks check it
 * for null. The nested PushListAdapter binds each row by first resetting recycled state, then
 * styling it by play type, push date, settlement status and optional remark; play type 2 also gets
 * a horizontal picture strip that opens ShowChatImagesActivity.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ImgUrl;
import com.ixvodor.hichat88.bean.PushOrder;
import com.ixvodor.hichat88.function.chatroom.adapter.PushOrderImgAdapter;
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.view.ExpandableTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PushOrderDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds only the subscription from the most recent loadData call, since each onSubscribe
     * overwrites it; onStop disposes whatever is held.
     */
    private Disposable disposable;

    private SmartRefreshLayout refreshLayout;
    private ImageView ivClose;
    private RecyclerView mRecyclerView;
    private PushListAdapter adapter;

    private String groupId;
    /**
     * One-based page number shared by the refresh and load-more listeners and read again inside
     * the response callback, so it must still equal the requested page when the response arrives.
     */
    private int page = 1;

    /**
     * Builds the whole dialog eagerly. The decor padding is cleared and the window is set to
     * MATCH_PARENT in both directions, so the dialog fills the screen; requireNonNull throws at
     * once if the dialog has no window. initView runs last, so the first request starts during
     * construction, before show.
     */
    public PushOrderDialog(Context context, String groupId) {
        super(context, R.style.dialog_common);
        this.groupId = groupId;
        View root = View.inflate(context, R.layout.dialog_push_order, null);
        setContentView(root);
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initView(root);
    }

    /**
     * Convenience entry that builds and shows a new dialog each call, so each call also triggers a
     * fresh first-page request.
     */
    public static void show(Context context, String groupId) {
        PushOrderDialog dialog = new PushOrderDialog(context, groupId);
        dialog.show();
    }

    private void initView(View root) {
        refreshLayout = root.findViewById(R.id.srl_refresh_layout);
        // Nested scrolling is turned off on the refresh layout but enabled on the RecyclerView
        // below.
        refreshLayout.setEnableNestedScroll(false);
        ivClose = root.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        // A refresh restarts at page 1, which later makes onNext replace the adapter's list
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });
        // The counter is incremented before the request, so the callback sees the page just asked
        // for; with totalPage 3 and page 2, the next load-more requests page 3.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadData();
        });
        mRecyclerView = root.findViewById(R.id.recycle_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PushListAdapter();
        mRecyclerView.setAdapter(adapter);
        // Initial load uses page 1, so the first successful response replaces the empty list.
        loadData();
    }

    private void loadData() {
        // Requests the current page with a page size of 10 for this group; the trailing "1" is
        // passed through unchanged.
        ApiManager.pushOrderLists(page, 10, groupId, "1").subscribe(new Observer<TDataBean<PushOrder>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(TDataBean<PushOrder> value) {
                // Refresh is ended on every response, including empty ones, so the header never
                // stays spinning.
                refreshLayout.finishRefresh();
                if (value.getData() != null && value.getData().getPushOrderList() != null) {
                    PushOrder.PushOrderBean data = value.getData().getPushOrderList();
                    if (data.getList() != null && data.getList().size() > 0) {
                        if (adapter != null) {
                            // Page 1 replaces the list, so a refresh discards earlier pages; any
                            // later page is appended after the existing rows.
                            if (page == 1) {
                                adapter.setNewInstance(data.getList());
                            } else {
                                adapter.addData(data.getList());
                            }
                        }
                        // Paging ends when the page just shown equals the server's totalPage. For
                        // example, with totalPage 3, page 3 stops load-more, while pages 1 and 2
                        // only finish the current load.
                        if (data.totalPage == page) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // An empty or missing list on page 1 clears the rows before the empty
                        // layout is shown; on a later page the loaded rows are kept and load-more
                        // is simply closed.
                        if (page == 1 && adapter != null) {
                            adapter.setNewInstance(null);
                        }
                        setEmptyView();
                    }
                } else {
                    if (page == 1 && adapter != null) {
                        adapter.setNewInstance(null);
                    }
                    setEmptyView();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request ends the refresh and goes through setEmptyView, so load-more is
                // also marked as having no more data.
                refreshLayout.finishRefresh();
                setEmptyView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shows the empty layout only for page 1, so a failure on a later page keeps the rows already
     * loaded. Every path through here marks load-more as having no more data.
     */
    private void setEmptyView() {
        if (adapter != null) {
            if (page == 1) {
                adapter.setEmptyView(R.layout.item_rcv_empty);
            }
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Stopping disposes any pending request so its callbacks stop. The adapter is then set to
     * null, and the adapter != null checks in loadData and setEmptyView depend on that.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        adapter = null;
    }

    /**
     * Binds PushOrder.ListBean rows to item_push_order_list; it is static, so it holds no
     * reference to the dialog.
     */
    public static class PushListAdapter extends BaseQuickAdapter<PushOrder.ListBean, BaseViewHolder> {

        public PushListAdapter() {
            super(R.layout.item_push_order_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushOrder.ListBean item) {
            ImgUtil.load(helper.itemView.getContext(), item.getAvatar(), ((ImageView) helper.findView(R.id.iv_avatar)));
            TextView tvName = helper.findView(R.id.tv_name);
            TextView tvDate = helper.findView(R.id.tv_date);
            TextView tvType = helper.findView(R.id.tv_type);
            TextView tvContest = helper.findView(R.id.tv_contest);
            TextView tvAgainst = helper.findView(R.id.tv_match_against);
            TextView tvContent = helper.findView(R.id.tv_content);
            ExpandableTextView tvDescribe = helper.findView(R.id.tv_describe);
            TextView tvSettlement = helper.findView(R.id.tv_settlement);
            TextView tvRemarks = helper.findView(R.id.tv_remarks);
            TextView tv_title = helper.findView(R.id.tv_title);
            ImageView ivLike = helper.findView(R.id.iv_like);
            TextView tvLikeNumber = helper.findView(R.id.tvLikeNumber);
            // Concatenating with an empty string turns the numeric total into text; calling
            // setText with a raw int would instead be treated as a string resource id.
            tvLikeNumber.setText(item.getTotal() + "");
            tvName.setText(item.getNickName());

            // The like icon's selected state follows isLike on every bind, so a recycled row never
            // keeps the previous item's state.
            if (item.isLike()) {
                ivLike.setSelected(true);
            } else {
                ivLike.setSelected(false);
            }

            RecyclerView recyclerView = helper.findView(R.id.recyclerview);
            CardView cardView = helper.findView(R.id.cardView);
            LinearLayout ll_content = helper.findView(R.id.ll_content);

            // Resets the card colour, content background and picture strip before any branch runs,
            // because rows are recycled. The push-time branch below may restyle the card and
            // background, and the play-type-2 branch may show the strip again.
            cardView.setCardBackgroundColor(Color.WHITE);
            ll_content.setBackgroundResource(R.drawable.bg_gray_raduis4);
            recyclerView.setVisibility(View.GONE);

            // Play types 0 and 1 show the anchor recommendation together with the match line. Type
            // 2 hides the match line and shows content and pictures instead. Any other value
            // leaves the type label and content text as they were before.
            if (item.getPlayType() == 0) {
                tvType.setText("初盘");
                tvContent.setText(item.getAnchorRecommend());
                tvAgainst.setVisibility(View.VISIBLE);
            } else if (item.getPlayType() == 1) {
                tvType.setText("滚球盘");
                tvContent.setText(item.getAnchorRecommend());
                tvAgainst.setVisibility(View.VISIBLE);
            } else if (item.getPlayType() == 2) {
                tvType.setText("串关");
                tvAgainst.setVisibility(View.GONE);
                tvContent.setText(item.getContent());
                if (null != item.getPictures() && item.getPictures().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A layout manager and an adapter are attached only when absent; a row view
                    // that is bound again keeps them but gets this order's pictures and clicks.
                    if (recyclerView.getLayoutManager() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    }
                    PushOrderImgAdapter imgAdapter = (PushOrderImgAdapter) recyclerView.getAdapter();
                    if (imgAdapter == null) {
                        imgAdapter = new PushOrderImgAdapter();
                        recyclerView.setAdapter(imgAdapter);
                        imgAdapter.addChildClickViewIds(R.id.img);
                    }
                    imgAdapter.setNewInstance(item.getPictures());
                    // Wraps each picture string in an ImgUrl, keeping the order of getPictures, so
                    // a click position from the strip indexes the same image in the list sent to
                    // the gallery.
                    List<ImgUrl> imgUrls = new ArrayList<>();
                    for (int i = 0; i < item.getPictures().size(); i++) {
                        ImgUrl imgUrl = new ImgUrl();
                        imgUrl.setUrl(item.getPictures().get(i));
                        imgUrls.add(imgUrl);
                    }
                    // One intent is built per bind and shared by all its image clicks; each
                    // click only overwrites the position extra before starting.
                    Intent intentGally = new Intent(helper.itemView.getContext(), ShowChatImagesActivity.class);
                    // NEW_TASK is set because the start goes through UiUtil.getContext() rather
                    // than the row's own context, and Android needs this flag to start an activity
                    // from a non-Activity context.
                    intentGally.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentGally.putExtra("IMG_DONWLOAD", true);
                    intentGally.putExtra("IMG_LIST_KEY", (Serializable) imgUrls);
                    imgAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                        intentGally.putExtra("IMG_CLICK_POSITION", position);
                        UiUtil.getContext().startActivity(intentGally);
                    });
                }
            }

            tvContest.setText(item.getContest());
            tvAgainst.setText(item.getMatchAgainst());
            if (TextUtils.isEmpty(item.getSettlementRemarks())) {
                tvRemarks.setVisibility(View.GONE);
            } else {
                tvRemarks.setVisibility(View.VISIBLE);
                tvRemarks.setText(String.format("结算备注：%s", item.getSettlementRemarks()));
            }

            // Date text, title and colours are set only when a push time exists. Without one,
            // these views keep whatever an earlier bind left on them.
            if (!TextUtils.isEmpty(item.getPushTime())) {
                String zoneTime = TimeUtil.strToStr(item.getPushTime(), "MM/dd HH:mm");
                tvDate.setText(zoneTime);
                tv_title.setText(TimeUtil.strToStr(item.getPushTime(), "HH:mm") + "发布");
                // Today's orders get the tinted card, a white content background, a blue type
                // badge and dark text. Older orders get grey text and a grey badge but keep the
                // white card reset above.
                if (TimeUtil.isToday(item.getPushTime())) {
                    cardView.setCardBackgroundColor(Color.parseColor("#C2E7FF"));
                    ll_content.setBackgroundResource(R.drawable.shape_corner_4dp_white_bg);
                    tvType.setBackgroundResource(R.drawable.corner_blue_15);
                    tvName.setTextColor(Color.parseColor("#000000"));
                    tvDate.setTextColor(Color.parseColor("#000000"));
                    tvContest.setTextColor(Color.parseColor("#4285F4"));
                    tvAgainst.setTextColor(Color.parseColor("#707070"));
                    tvContent.setTextColor(Color.parseColor("#000000"));
                    tvDescribe.setTextColor(Color.parseColor("#707070"));
                    tvSettlement.setTextColor(Color.parseColor("#707070"));
                    tvRemarks.setTextColor(Color.parseColor("#707070"));
                } else {
                    tvName.setTextColor(Color.parseColor("#C2C3C6"));
                    tvDate.setTextColor(Color.parseColor("#C2C3C6"));
                    tvType.setBackgroundResource(R.drawable.corner_gray_18);
                    tvContest.setTextColor(Color.parseColor("#C2C3C6"));
                    tvAgainst.setTextColor(Color.parseColor("#C2C3C6"));
                    tvContent.setTextColor(Color.parseColor("#C2C3C6"));
                    tvDescribe.setTextColor(Color.parseColor("#C2C3C6"));
                    tvSettlement.setTextColor(Color.parseColor("#C2C3C6"));
                    tvRemarks.setTextColor(Color.parseColor("#C2C3C6"));
                }
            }
            ImageView settlement_status = helper.findView(R.id.settlement_status);
            // Status 0 hides both the settlement icon and its text. Statuses 1, 2 and 3 each show
            // their own icon and label. Any other value changes neither view.
            if (item.getSettlementStatus() == 0) {
                settlement_status.setVisibility(View.GONE);
                tvSettlement.setVisibility(View.GONE);
            } else if (item.getSettlementStatus() == 1) {
                tvSettlement.setText(String.format("结算: %s", "红单"));
                settlement_status.setVisibility(View.VISIBLE);
                settlement_status.setImageResource(R.drawable.icon_red);
                tvSettlement.setVisibility(View.VISIBLE);
            } else if (item.getSettlementStatus() == 2) {
                tvSettlement.setText(String.format("结算: %s", "黑单"));
                settlement_status.setVisibility(View.VISIBLE);
                settlement_status.setImageResource(R.drawable.icon_black);
                tvSettlement.setVisibility(View.VISIBLE);
            } else if (item.getSettlementStatus() == 3) {
                tvSettlement.setText(String.format("结算: %s", "其他"));
                settlement_status.setVisibility(View.VISIBLE);
                settlement_status.setImageResource(R.drawable.icon_else);
                tvSettlement.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getExplainRemark())) {
                tvDescribe.setVisibility(View.VISIBLE);
                // The expandable text is sized to the screen width less UiUtil.dip2px(60). For
                // example, with a 1080-pixel screen and dip2px(60) returning 180, the width is
                // 900.
                int whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60);
                tvDescribe.initWidth(whidth);
                // initWidth runs before setCloseText, so the collapsed one-line text is measured
                // against the width just set.
                tvDescribe.setMaxLines(1);
                tvDescribe.setCloseText(String.format("补充说明：%s", item.getExplainRemark()));
            } else {
                tvDescribe.setVisibility(View.GONE);
            }
        }
    }
}
