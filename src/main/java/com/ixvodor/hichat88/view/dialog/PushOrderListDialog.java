/*
 * Shows a group's push orders in a bottom sheet fixed at 70% of the screen height, with
 * pull-to-refresh and paged load-more. `show` adds the fragment under a tag and passes `groupId`
 * through its arguments. `onViewCreated` reads the id and `initView` wires the refresh and
 * load-more listeners, which set `page` before calling `loadData`. `loadData` fetches 10 orders
 * per page and either replaces the adapter's list (page 1) or appends to it. The inner adapter
 * binds each order, styling today's orders differently, and a like tap goes through `setLike`,
 * which updates the count locally once the request succeeds. `disposable` holds the subscription
 * of whichever request started last and is disposed in `onDestroy`.
 */
package com.ixvodor.hichat88.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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

public class PushOrderListDialog extends BottomSheetDialogFragment {

    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_title;

    private PushListAdapter adapter;

    private RecyclerView mRecyclerView;

    /**
     * One-based page number. A refresh resets it to 1 and a load-more increments it before the
     * request, and `page == 1` decides both replace-versus-append and whether the empty view is
     * set.
     */
    private int page = 1;

    /**
     * Taken from the fragment arguments in `onViewCreated`; stays null when there are no arguments
     * and is still sent with the request.
     */
    private String groupId;

    private View rootView;
    /**
     * Both `loadData` and `setLike` assign this in `onSubscribe`, so it only refers to the most
     * recently started request.
     */
    private Disposable disposable;
    /**
     * Cached in `setLayout` so `onStop` can reach the dialog's window.
     */
    private BottomSheetDialog dialog;

    /**
     * Returns without doing anything when a fragment with the same tag is already registered, so
     * repeated calls do not stack a second sheet.
     */
    public static void show(FragmentManager fragmentManager, String groupId, String tag) {
        Fragment dialogFragment = fragmentManager.findFragmentByTag(tag);
        if (dialogFragment != null) {
            return;
        }
        PushOrderListDialog privateDialog = new PushOrderListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        privateDialog.setArguments(bundle);
        privateDialog.show(fragmentManager, tag);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in `onCreate`, before the dialog is built, for the bottom sheet style to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.bottom_sheet_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_push_order_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString("groupId");
        }
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens here because the dialog and its bottom sheet container exist by the time
        // the fragment starts.
        setLayout();
    }


    private void setLayout() {
        // `rootView`'s parent is the sheet container the dialog wraps the layout in; making it
        // transparent leaves only the layout's own background visible.
        View contentView = (View) rootView.getParent();
        contentView.setBackgroundColor(Color.TRANSPARENT);
        dialog = ((BottomSheetDialog) getDialog());
        if (dialog == null || getContext() == null) {
            return;
        }
        // `design_bottom_sheet` is the id of the Material library's bottom sheet container inside
        // `BottomSheetDialog`.
        View bottomSheetListView = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetListView != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // For example, a screen 2000 px tall gives 1400 px, used both as the peek height and
            // as the fixed sheet height.
            int windowHeight = (int) (metrics.heightPixels * 0.7);
            BottomSheetBehavior.from(bottomSheetListView).setPeekHeight(windowHeight);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheetListView.getLayoutParams();
            layoutParams.height = windowHeight;
            // Because the peek height equals the full height, expanding makes the sheet open at
            // its whole 70% size in one step.
            BottomSheetBehavior.from(bottomSheetListView).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initView() {
        rl_title = rootView.findViewById(R.id.rl_title);
        refreshLayout = rootView.findViewById(R.id.srl_refresh_layout);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Going back to page 1 makes the response replace the list instead of appending to it.
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is advanced before the request, so `loadData` always asks for the
            // page after the one last shown.
            page++;
            loadData();
        });
        mRecyclerView = rootView.findViewById(R.id.recycle_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PushListAdapter();
        mRecyclerView.setAdapter(adapter);

        // Tapping the title bar closes the sheet.
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Initial load, made with `page` still at 1.
        loadData();
    }

    private void loadData() {
        // Requests `page` with a page size of 10 for this group.
        ApiManager.pushOrderLists(page, 10, groupId, "1")
        .subscribe(new Observer<TDataBean<PushOrder>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
            @Override
            public void onNext(TDataBean<PushOrder> value) {
                // Ends the pull-to-refresh indicator on every response, whichever gesture started
                // the request.
                refreshLayout.finishRefresh();
                // When the response lacks data or the order list, the server message is shown if
                // present, otherwise a fixed failure text; then `setEmptyView` stops further
                // loading.
                if (value.getData() == null || value.getData().getPushOrderList() == null) {
                    if (value.getMsg() == null) {
                        ToastUtil.showInfo("获取推单列表数据失败，请稍后重试");
                    } else {
                        ToastUtil.showInfo(value.getMsg());
                    }
                    setEmptyView();
                    return;
                }
                PushOrder.PushOrderBean pushOrderList = value.getData().getPushOrderList();
                // An empty page clears the rows only on page 1; on later pages the rows already
                // shown are kept, and load-more is switched off.
                if (pushOrderList.getList() == null || pushOrderList.getList().size() <= 0) {
                    if (adapter != null && page == 1) {
                        adapter.setNewInstance(new ArrayList<>());
                    }
                    setEmptyView();
                    return;
                }
                if (adapter != null) {
                    if (page == 1) {
                        adapter.setNewInstance(pushOrderList.getList());
                    } else {
                        adapter.addData(pushOrderList.getList());
                    }
                }

                // Compared with `==`: with `totalPage` 3, the response for page 3 marks no more
                // data, while pages 1 and 2 let the user pull for more.
                if (pushOrderList.totalPage == page) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is handled like an empty response: the refresh indicator ends
                // and load-more is switched off.
                refreshLayout.finishRefresh();
                setEmptyView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The empty view is set only for the first page. `BaseQuickAdapter` displays it only while its
     * list has no rows.
     */
    private void setEmptyView() {
        if (adapter != null && page == 1) {
            adapter.setEmptyView(R.layout.item_rcv_empty);
        }
        // Runs after every empty or failed response, so load-more stays off after such a response.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clears the window's animation style once the fragment stops, so later showing or hiding
        // of this window runs without animation.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }
    }

    /**
     * Sends a like request for the item's id. Only on success does it flip `isLike` and adjust the
     * count; for example, a liked item with total 5 becomes unliked with total 4. A failed request
     * changes nothing.
     */
    private void setLike(PushOrder.ListBean item) {
        ApiManager.like(item.getId()).subscribe(new Observer<TDataBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(TDataBean<Object> value) {
                if (item.isLike()) {
                    item.setTotal(item.getTotal() - 1);
                } else {
                    item.setTotal(item.getTotal() + 1);
                }
                item.setLike(!item.isLike());
                if (adapter != null) {
                    // Rebinds every row so the like icon and count reflect the toggled item.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void onDestroy() {
        // Only the latest stored subscription is disposed here.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Nulling the adapter makes any later response skip the adapter updates, since each
        // callback checks `adapter != null`.
        adapter = null;
        dialog = null;
        super.onDestroy();
    }


    /**
     * Inner, non-static class, so `convert` can call the outer `getContext()` and `setLike`.
     */
    public class PushListAdapter extends BaseQuickAdapter<PushOrder.ListBean, BaseViewHolder> {
        public PushListAdapter() {
            super(R.layout.item_push_order_list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PushOrder.ListBean item) {

            ImgUtil.load(helper.itemView.getContext(), item.getAvatar(), helper.findView(R.id.iv_avatar));

            TextView tvName = helper.findView(R.id.tv_name);
            TextView tvDate = helper.findView(R.id.tv_date);
            TextView tvType = helper.findView(R.id.tv_type);
            TextView tvContest = helper.findView(R.id.tv_contest);
            TextView tvMatchAgainst = helper.findView(R.id.tv_match_against);
            TextView tvContent = helper.findView(R.id.tv_content);
            ExpandableTextView describe = helper.findView(R.id.tv_describe); //补充说明
            TextView tvSettlement = helper.findView(R.id.tv_settlement); //结算
            TextView tvRemarks = helper.findView(R.id.tv_remarks);
            TextView tvTime = helper.findView(R.id.tv_title);

            ImageView ivLike = helper.findView(R.id.iv_like);
            TextView tvLikeNumber = helper.findView(R.id.tvLikeNumber);

            // Concatenating with "" passes a String, so `setText` does not treat the int count as
            // a string resource id.
            tvLikeNumber.setText("" + item.getTotal());
            tvName.setText(item.getNickName());
            if (item.isLike()) {
                ivLike.setSelected(true);
            } else {
                ivLike.setSelected(false);
            }

            RecyclerView recyclerView = helper.findView(R.id.recyclerview);
            CardView cardView = helper.findView(R.id.cardView);
            LinearLayout llContent = helper.findView(R.id.ll_content);
            // Card and content backgrounds are reset on every bind, because the today styling
            // changes them and rows are recycled.
            cardView.setCardBackgroundColor(Color.WHITE);
            llContent.setBackgroundResource(R.drawable.bg_gray_raduis4);

            // The image strip is hidden by default; only a play type 2 order with pictures shows
            // it again.
            recyclerView.setVisibility(View.GONE);


            // Play types 0 and 1 show the recommendation text with the match line. Type 2 hides
            // the match line, shows `content`, and may show a horizontal picture strip.
            int playType = item.getPlayType();
            if (playType == 0) {
                tvType.setText("初盘");
                tvContent.setText(item.getAnchorRecommend());
                tvMatchAgainst.setVisibility(View.VISIBLE);
            } else if (playType == 1) {
                tvType.setText("滚球盘");
                tvContent.setText(item.getAnchorRecommend());
                tvMatchAgainst.setVisibility(View.VISIBLE);
            } else if (playType == 2) {
                tvType.setText("串关");
                tvMatchAgainst.setVisibility(View.GONE);
                tvContent.setText(item.getContent());
                if (item.getPictures() != null && item.getPictures().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);

                    // The layout manager and image adapter are created once per recycled row and
                    // reused on later binds.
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


                    // Converts the picture URLs into `ImgUrl` objects for the image viewer. The
                    // intent is built once per bind, and each tap only adds the tapped position.
                    List<ImgUrl> imgUrlList = new ArrayList<>();
                    for (int i = 0; i < item.getPictures().size(); i++) {
                        ImgUrl imgUrl = new ImgUrl();
                        imgUrl.setUrl(item.getPictures().get(i));
                        imgUrlList.add(imgUrl);
                    }
                    Intent intentGally = new Intent(helper.itemView.getContext(), ShowChatImagesActivity.class);
                    // This flag is needed when an activity is started from a context that is not
                    // an Activity.
                    intentGally.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentGally.putExtra("IMG_DONWLOAD", true);
                    intentGally.putExtra("IMG_LIST_KEY", (Serializable) imgUrlList);
                    imgAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                        intentGally.putExtra("IMG_CLICK_POSITION", position);
                        UiUtil.getContext().startActivity(intentGally);
                    });
                }
            }
            tvContest.setText(item.getContest());
            tvMatchAgainst.setText(item.getMatchAgainst());

            // The settlement remark line is hidden when the remark is empty.
            if (TextUtils.isEmpty(item.getSettlementRemarks())) {
                tvRemarks.setVisibility(View.GONE);
            } else {
                tvRemarks.setVisibility(View.VISIBLE);
                tvRemarks.setText(String.format("结算备注：" + "%s", item.getSettlementRemarks()));
            }
            if (!TextUtils.isEmpty(item.getPushTime())) {
                // The same push time is formatted twice: "MM/dd HH:mm" for the date label and
                // "HH:mm" followed by a fixed suffix for the title.
                String pushDate = TimeUtil.strToStr(item.getPushTime(), "MM/dd HH:mm");
                tvDate.setText(pushDate);
                tvTime.setText(TimeUtil.strToStr(item.getPushTime(), "HH:mm") + "发布");

                boolean isToday = TimeUtil.isToday(item.getPushTime());
                // Today's orders get a colored card, a white content background, a blue type badge
                // and dark text. Older orders get gray text and a gray badge over the reset
                // backgrounds.
                if (isToday) {
                    cardView.setCardBackgroundColor(Color.parseColor("#C2E7FF"));
                    llContent.setBackgroundResource(R.drawable.shape_corner_4dp_white_bg);
                    tvType.setBackgroundResource(R.drawable.corner_blue_15);
                    tvName.setTextColor(Color.parseColor("#000000"));
                    tvDate.setTextColor(Color.parseColor("#000000"));
                    tvContest.setTextColor(Color.parseColor("#4285F4"));
                    tvMatchAgainst.setTextColor(Color.parseColor("#707070"));
                    tvContent.setTextColor(Color.parseColor("#000000"));
                    describe.setTextColor(Color.parseColor("#707070"));
                    tvSettlement.setTextColor(Color.parseColor("#707070"));
                    tvRemarks.setTextColor(Color.parseColor("#707070"));

                } else {
                    tvName.setTextColor(Color.parseColor("#C2C3C6"));
                    tvDate.setTextColor(Color.parseColor("#C2C3C6"));
                    tvType.setBackgroundResource(R.drawable.corner_gray_18);
                    tvContest.setTextColor(Color.parseColor("#C2C3C6"));
                    tvMatchAgainst.setTextColor(Color.parseColor("#C2C3C6"));
                    tvContent.setTextColor(Color.parseColor("#C2C3C6"));
                    describe.setTextColor(Color.parseColor("#C2C3C6"));
                    tvSettlement.setTextColor(Color.parseColor("#C2C3C6"));
                    tvRemarks.setTextColor(Color.parseColor("#C2C3C6"));
                }
            }

            ImageView ivStatus = helper.findView(R.id.settlement_status);
            // Status 0 hides both the icon and the settlement line. Statuses 1, 2 and 3 each show
            // a fixed label and their own icon.
            int settlementStatus = item.getSettlementStatus();
            if (settlementStatus == 0) {
                ivStatus.setVisibility(View.GONE);
                tvSettlement.setVisibility(View.GONE);
            } else if (settlementStatus == 1) {
                tvSettlement.setText(String.format("结算: %s", "红单"));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_red);
                tvSettlement.setVisibility(View.VISIBLE);
            } else if (settlementStatus == 2) {
                tvSettlement.setText(String.format("结算: %s", "黑单"));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_black);
                tvSettlement.setVisibility(View.VISIBLE);
            } else if (settlementStatus == 3) {
                tvSettlement.setText(String.format("结算: %s", "其他"));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_else);
                tvSettlement.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getExplainRemark())) {
                describe.setVisibility(View.VISIBLE);
                // The view is given the screen width minus 60 dp before its text is set, and is
                // collapsed to one line.
                int whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60);
                describe.initWidth(whidth);
                describe.setMaxLines(1);
                describe.setCloseText(String.format("补充说明：%s", item.getExplainRemark()));
            } else {
                describe.setVisibility(View.GONE);
            }

            // Set again on every bind so the click acts on the item currently bound to this
            // recycled row.
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLike(item);
                }
            });


        }
    }
}
