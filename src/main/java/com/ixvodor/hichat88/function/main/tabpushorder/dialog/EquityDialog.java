/*
 * Shows seven VIP tiers as full-width pages in a horizontal list that snaps one page at a time.
 * Each page has a background, a name image, a badge, a deposit range, and a reached or unreached
 * state derived from the start level. The arrow buttons and the scroll listener both update
 * mVipLevel and hide an arrow at either end. MoveToPosition performs the scroll. The consult
 * button works only when cooperateId is positive: it sends a notice request, dismisses the dialog
 * and opens the assistant chat. The constructor sets up the full-screen window and the fields
 * before initView, because the list state depends on startVipLevel.
 */
package com.ixvodor.hichat88.function.main.tabpushorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SelectBean;
import com.ixvodor.hichat88.function.chatroom.ChatAssistantDialog;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Full-screen dialog for seven VIP tiers shown in a horizontal paging list. startVipLevel runs
 * from -2 to 4 and maps to list position startVipLevel + 2, which is 0 to 6.
 */
public class EquityDialog extends Dialog implements View.OnClickListener {

    /**
     * tvDismiss closes the dialog. btnConsult starts the assistant chat.
     */
    private TextView tvDismiss, btnConsult;

    private RecyclerView rvVip;

    /**
     * Arrows are made INVISIBLE rather than GONE, so the layout keeps their space. Invisible views
     * get no clicks, which keeps the arrow steps inside the seven pages.
     */
    private ImageView vipLeft, vipRight;

    /**
     * -2 is the lowest level and maps to position 0. mVipLevel follows the arrow buttons
     * separately from startVipLevel.
     */
    private int startVipLevel = -2, mVipLevel = -2;

    /**
     * Holds the subscription handed over by the last notice request.
     */
    private Disposable disposable;

    /**
     * Consulting acts only when this is above 0, so the default of 0 turns the button off.
     */
    private int cooperateId = 0;


    /**
     * Deposit range text per tier. Entry i goes to list position i in all four parallel arrays.
     */
    private String[] vipLevelName = new String[]{
            "存款额达1-29999",
            "存款额达30000-49999",
            "存款额达50000-149999",
            "存款额达150000-299999",
            "存款额达300000-499999",
            "存款额达500000-999999",
            "存款额达100万以上",
    };


    private Integer[] vipLevelBg = new Integer[]{
            R.drawable.bg_dialog_vip1,
            R.drawable.bg_dialog_vip2,
            R.drawable.bg_dialog_vip3,
            R.drawable.bg_dialog_vip4,
            R.drawable.bg_dialog_vip5,
            R.drawable.bg_dialog_vip6,
            R.drawable.bg_dialog_vip7,
    };

    private Integer[] vipLeveName = new Integer[]{
            R.drawable.ic_vip1_name,
            R.drawable.ic_vip2_name,
            R.drawable.ic_vip3_name,
            R.drawable.ic_vip4_name,
            R.drawable.ic_vip5_name,
            R.drawable.ic_vip6_name,
            R.drawable.ic_vip7_name,
    };

    /**
     * The loop in initRecyclerView runs over this array's length. The other three arrays must have
     * at least as many entries.
     */
    private Integer[] vipLevel = new Integer[]{
            R.drawable.wz_vip1,
            R.drawable.wz_vip2,
            R.drawable.wz_vip3,
            R.drawable.wz_vip4,
            R.drawable.wz_vip5,
            R.drawable.wz_vip6,
            R.drawable.wz_vip7,
    };

    /**
     * vipLevel is the start level, from -2 to 4, and sets which page is shown first and which
     * tiers are marked reached.
     */
    public EquityDialog(Context context, int cooperateId, int vipLevel) {
        super(context, R.style.dialog_common);
        View view = View.inflate(context, R.layout.dialog_equity, null);
        setContentView(view);
        // The decor padding is cleared so the MATCH_PARENT size below reaches the screen edges.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).
                getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // Must be set before initView, because initRecyclerView reads startVipLevel.
        startVipLevel = vipLevel;
        this.cooperateId = cooperateId;
        initView(view);
    }

    private void initView(View view) {
        rvVip = findViewById(R.id.rvVip);
        tvDismiss = findViewById(R.id.tvDismiss);
        btnConsult = findViewById(R.id.btnConsult);
        vipLeft = findViewById(R.id.vipLeft);
        vipRight = findViewById(R.id.vipRight);
        vipLeft.setOnClickListener(this);
        vipRight.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
        btnConsult.setOnClickListener(this);
        initRecyclerView();

    }

    /**
     * PagerSnapHelper makes a fling settle on exactly one page, so the first completely visible
     * item is the current tier.
     */
    private void initRecyclerView() {
        PagerSnapHelper snap = new PagerSnapHelper();

        VipAdapter mAdapter = new VipAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvVip.setLayoutManager(linearLayoutManager);
        rvVip.setAdapter(mAdapter);
        snap.attachToRecyclerView(rvVip);

        List<SelectBean> datas = new ArrayList<>();
        for (int i = 0; i < vipLevel.length; i++) {
            SelectBean item = new SelectBean();
            // Item i counts as reached when i <= startVipLevel + 1. For example, level 0 marks
            // items 0 and 1, and level -2 marks none.
            if (startVipLevel < i - 1) {
                item.setState(0);
            } else {
                item.setState(1);
            }
            item.setResId(vipLevel[i]);
            item.setBgResId(vipLevelBg[i]);
            item.setLevelNameId(vipLeveName[i]);
            item.setContent(vipLevelName[i]);
            datas.add(item);
        }
        mVipLevel = startVipLevel;
        // On idle, the first completely visible position minus 2 becomes the level. NO_POSITION,
        // for example while two pages share the screen, leaves it unchanged. Arrow visibility is
        // updated on every state change, using positions 0 and 6, the two ends.
        rvVip.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int current = linearManager.findFirstCompletelyVisibleItemPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        mVipLevel = current - 2;
                    }
                }
                if (linearManager.findFirstVisibleItemPosition() == 0) {
                    vipLeft.setVisibility(View.INVISIBLE);
                } else {
                    vipLeft.setVisibility(View.VISIBLE);
                }

                if (linearManager.findLastVisibleItemPosition() == 6) {
                    vipRight.setVisibility(View.INVISIBLE);
                } else {
                    vipRight.setVisibility(View.VISIBLE);
                }
            }
        });
        // Initial arrows come from the start level. 4 is the last page (position 6) and -2 the
        // first (position 0).
        if (startVipLevel == 4) {
            vipRight.setVisibility(View.INVISIBLE);
        } else {
            vipRight.setVisibility(View.VISIBLE);
        }
        if (startVipLevel == -2) {
            vipLeft.setVisibility(View.INVISIBLE);
        } else {
            vipLeft.setVisibility(View.VISIBLE);
        }
        // Runs while the list is still empty, so the first and last visible positions are both
        // NO_POSITION (-1). For start level 0, n is 2, neither n <= -1 check passes, and
        // scrollToPosition(2) is applied at the next layout.
        MoveToPosition(linearLayoutManager, rvVip, startVipLevel + 2);
        mAdapter.setNewInstance(datas);
    }

    /**
     * Positions at or before the first visible item, or after the last, use scrollToPosition. A
     * visible target is shifted with scrollBy by its left offset, so it lines up with the left
     * edge.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt uses the index among visible children, which is why firstItem is
            // subtracted. The left margin is included so the page lines up as scrollToPosition
            // places it.
            View child = mRecyclerView.getChildAt(n - firstItem);
            int left = child.getLeft() - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
            mRecyclerView.scrollBy(left, 0);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Binds one tier page from a SelectBean built in initRecyclerView.
     */
    private class VipAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
        public VipAdapter() {
            super(R.layout.item_dialog_vip);
        }

        @Override
        protected void convert(BaseViewHolder holder, SelectBean item) {
            RelativeLayout itemLayout = holder.getView(R.id.itemLayout);
            ImageView ivVipDisc = holder.getView(R.id.ivVipDisc);
            ImageView ivVipName = holder.getView(R.id.ivVipName);
            TextView tvState = holder.getView(R.id.tvState);
            TextView tvDeposit = holder.getView(R.id.tvDeposit);
            TextView tvVipReach = holder.getView(R.id.tvVipReach);
            View llBg = holder.getView(R.id.llBg);
            TextView tvReach = holder.getView(R.id.tvReach);

            itemLayout.setBackgroundResource(item.getBgResId());
            ivVipName.setBackgroundResource(item.getLevelNameId());
            ImageLoader.load(item.getResId()).into(ivVipDisc);
            tvDeposit.setText(item.getContent());
            // State 0 means not reached. It shows the llBg overlay and no icon next to the state
            // text.
            if (item.getState() == 0) {
                tvState.setText("未达成");
                tvReach.setText("未达成条件");
                tvVipReach.setText("未达成条件");
                // Unreached tiers use tvVipReach when startVipLevel >= 0 and tvReach otherwise.
                // Reached tiers below use the stricter startVipLevel > 0.
                if (startVipLevel >= 0) {
                    tvVipReach.setVisibility(View.VISIBLE);
                    tvReach.setVisibility(View.GONE);
                } else {
                    tvVipReach.setVisibility(View.GONE);
                    tvReach.setVisibility(View.VISIBLE);
                }
                tvState.setCompoundDrawables(null, null, null, null);
                llBg.setVisibility(View.VISIBLE);
            } else {
                tvState.setText("已达成");
                tvReach.setText("已达成条件");
                tvVipReach.setText("已达成条件");
                llBg.setVisibility(View.GONE);
                if (startVipLevel > 0) {
                    tvVipReach.setVisibility(View.VISIBLE);
                    tvReach.setVisibility(View.GONE);
                } else {
                    tvVipReach.setVisibility(View.GONE);
                    tvReach.setVisibility(View.VISIBLE);
                }
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // the intrinsic size first. Without this the icon would have zero size.
                Drawable drawable = UiUtil.getDrawable(R.mipmap.chat_message_unread_blue);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvState.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConsult:
                // With cooperateId 0 or below, the tap does nothing and the dialog stays open.
                if (cooperateId > 0) {
                    // The notice request runs on its own, so dismissing right after it does not
                    // cancel it.
                    noticeAssistant(cooperateId);
                    dismiss();
                    ChatAssistantDialog.start(getContext(), ChatRoomDbUtils.getServiceChatRoom());
                }
                break;
            case R.id.tvDismiss:
                dismiss();
                break;
            case R.id.vipLeft:
                // Steps one tier left and scrolls to that position. For example, level 1 becomes 0
                // and scrolls to position 2.
                mVipLevel--;
                LinearLayoutManager linearManager = (LinearLayoutManager) rvVip.getLayoutManager();
                EquityDialog.MoveToPosition(linearManager, rvVip, mVipLevel + 2);

                // Both arrows are re-checked after each step, because moving off an end must show
                // the arrow that was hidden.
                if (mVipLevel == 4) {
                    vipRight.setVisibility(View.INVISIBLE);
                } else {
                    vipRight.setVisibility(View.VISIBLE);
                }
                if (mVipLevel == -2) {
                    vipLeft.setVisibility(View.INVISIBLE);
                } else {
                    vipLeft.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.vipRight:
                // Steps one tier right. For example, level 3 becomes 4 and scrolls to position 6,
                // and the right arrow is then hidden.
                mVipLevel++;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvVip.getLayoutManager();
                EquityDialog.MoveToPosition(linearLayoutManager, rvVip, mVipLevel + 2);

                if (mVipLevel == 4) {
                    vipRight.setVisibility(View.INVISIBLE);
                } else {
                    vipRight.setVisibility(View.VISIBLE);
                }

                if (mVipLevel == -2) {
                    vipLeft.setVisibility(View.INVISIBLE);
                } else {
                    vipLeft.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Sends cooperateId as a string. The result and any error are ignored; only the disposable is
     * kept.
     */
    private void noticeAssistant(int cooperateId) {
        ApiManager.noticeAssistant(cooperateId + "").subscribe(new Observer<TDataBean<BaseResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(TDataBean<BaseResult> value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
