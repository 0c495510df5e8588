/*
 * Shows a row of cooperative-activity links plus a vertical list panel, built from layout
 * view_discount. The caller stores the list and group id with setDiscountData, then calls
 * setDiscountImage, which hides the image and fills the horizontal strip from that stored list. If
 * the list was not stored first, the strip stays hidden. Tapping a strip item opens
 * ActivityListActivity for that group and item type. release clears the list and detaches both
 * lists.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.KeyboardHelper;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.cooperativeVOS;
import com.ixvodor.hichat88.function.chatroom.adapter.TopActivityLinksAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.TopActivityLinksVerticalAdapter;
import com.ixvodor.hichat88.function.chatroom.view.ActivityListActivity;

import java.util.List;

public class DiscountView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private View rootView;
    private LinearLayout llExpandViewContainer;
    private LinearLayout llDiscountContainer;
    private ImageView ivDiscount;
    private TextView tvExpend;
    private RecyclerView topGridsRecycleView;
    private RecyclerView expendRecycleView;
    private LinearLayout tvLinkListTurnH;
    private TopActivityLinksAdapter gridAdapter;
    private TopActivityLinksVerticalAdapter linearAdapter;
    /**
     * Holds the caller's own list object, not a copy made here, so release() clearing it also
     * empties the caller's list.
     */
    private List<cooperativeVOS> mDatas;
    /**
     * Read when an item is clicked, not when the adapter is built, so a later setDiscountData call
     * changes the id sent by earlier-built click handlers.
     */
    private long groupId;

    public DiscountView(Context context) {
        super(context);
        init(context);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. Because this view is passed as the inflate root, the
     * layout's children are attached directly under it.
     */
    private void init(Context context) {
        mContext = context;
        rootView = inflate(context, R.layout.view_discount, this);
        ivDiscount = rootView.findViewById(R.id.ivDiscount);
        llDiscountContainer = rootView.findViewById(R.id.llDiscountContainer);
        llExpandViewContainer = rootView.findViewById(R.id.llExpandViewContainer);
        topGridsRecycleView = rootView.findViewById(R.id.topGridsRecycleView);
        expendRecycleView = rootView.findViewById(R.id.expendRecycleView);
        tvExpend = rootView.findViewById(R.id.tvExpend);
        tvLinkListTurnH = rootView.findViewById(R.id.tvLinkListTurnH);
        ivDiscount.setOnClickListener(this);
        tvExpend.setOnClickListener(this);
        tvLinkListTurnH.setOnClickListener(this);
        llExpandViewContainer.setOnClickListener(this);

        // The vertical list is wired up once here. The horizontal strip is wired lazily in
        // initGrid, and only when there is data.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        expendRecycleView.setLayoutManager(linearLayoutManager);
        linearAdapter = new TopActivityLinksVerticalAdapter();
        expendRecycleView.setAdapter(linearAdapter);
    }

    /**
     * Does nothing for a null or empty list, or after release has nulled the strip. On repeat
     * calls the layout manager and adapter already exist, so only setList runs and the existing
     * adapter's contents are replaced.
     */
    private void initGrid(List<cooperativeVOS> cooperativeList){
        if(cooperativeList == null || cooperativeList.size() == 0 || topGridsRecycleView == null) return;
        llDiscountContainer.setVisibility(VISIBLE);
        if(topGridsRecycleView.getLayoutManager() ==null){
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topGridsRecycleView.setLayoutManager(gridLayoutManager);
        }
        if(topGridsRecycleView.getAdapter() ==null){
            gridAdapter = new TopActivityLinksAdapter();
            // The clicked item is read back from the adapter by position. A null item opens
            // nothing.
            gridAdapter.setOnItemClickListener((adapter, view, position) -> {
                cooperativeVOS mCooperativeVOS = (cooperativeVOS) adapter.getItem(position);
                if(mCooperativeVOS != null){
                    Intent intent = new Intent(mContext,ActivityListActivity.class);
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("cooperativeType",mCooperativeVOS.getType());
                    mContext.startActivity(intent);
                }
            });
            topGridsRecycleView.setAdapter(gridAdapter);
        }
        gridAdapter.setList(cooperativeList);
    }

    /**
     * Hides the image and shows the strip from data stored earlier by setDiscountData. The url
     * argument is not read.
     */
    public void setDiscountImage(String url){
        ivDiscount.setVisibility(GONE);
        initGrid(mDatas);
    }

    /**
     * Only stores the values; nothing is drawn until setDiscountImage runs.
     */
    public void setDiscountData(long groupId,List<cooperativeVOS> datas){
        mDatas =  datas;
        this.groupId = groupId;
    }

    /**
     * Hides the soft keyboard, then shows the panel. With more than four items the list height is
     * fixed at dp500 so it scrolls; for example, five items give dp500 and three give
     * wrap_content.
     */
    private void expand(){
        KeyboardHelper.hideKeyboard(this);
        llExpandViewContainer.setVisibility(VISIBLE);
        if(mDatas != null && mDatas.size() > 0){
            ViewGroup.LayoutParams lp =expendRecycleView.getLayoutParams();
            if(mDatas.size() > 4){
                lp.height = UiUtil.getDimens(R.dimen.dp500);
            }else{
                lp.height =ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            expendRecycleView.setLayoutParams(lp);
        }
    }

    /**
     * isShown is true only when this container and all its ancestors are visible and attached to a
     * window.
     */
    public boolean isGridShow(){
        return llDiscountContainer.isShown();
    }

    public boolean isDiscountImageShow(){
        return ivDiscount.isShown();
    }

    public void hideExpendView(){
        llExpandViewContainer.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the tvLinkListTurnH id has a case; clicks from the other registered views match
        // none and change nothing.
        switch (v.getId()){
            case R.id.tvLinkListTurnH:
                llExpandViewContainer.setVisibility(GONE);
                break;
        }
    }

    /**
     * After this, initGrid returns early because the strip reference is null, and the adapters are
     * unreachable from this view.
     */
    public void release(){
        gridAdapter = null;
        linearAdapter = null;
        rootView = null;
        if(mDatas != null){
            mDatas.clear();
            mDatas =null;
        }
        if(topGridsRecycleView != null){
            topGridsRecycleView.setLayoutManager(null);
            topGridsRecycleView.setAdapter(null);
            topGridsRecycleView.removeAllViews();
            topGridsRecycleView = null;
        }

        if(expendRecycleView != null){
            expendRecycleView.setLayoutManager(null);
            expendRecycleView.setAdapter(null);
            expendRecycleView.removeAllViews();
            expendRecycleView = null;
        }

    }
}
