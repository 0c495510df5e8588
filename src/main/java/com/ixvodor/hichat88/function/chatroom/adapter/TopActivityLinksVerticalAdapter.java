/*
 * Binds ActivityLinks to a vertical row with time, logo, name, a coloured timing label, an
 * apply-state icon and a row of tag chips. Rows are recycled, so every view is set in both its
 * shown and hidden cases to overwrite what an earlier item left. A null item hides the time, state
 * views and tags, then returns before the status switches and tag split, which would otherwise
 * dereference it.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.evnetor.baseframe.view.roundimage.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ActivityLinks;

public class TopActivityLinksVerticalAdapter extends BaseQuickAdapter<ActivityLinks, BaseViewHolder> {


    public TopActivityLinksVerticalAdapter() {
        super(R.layout.item_top_activity_link_list_v);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityLinks linkItem) {
        RoundedImageView ivActivityLogo = holder.findView(R.id.ivActivityLogo);
        TextView tvActivityName = holder.findView(R.id.tvActivityName);
        TextView tvActivityInfo = holder.findView(R.id.tvActivityInfo);
        TextView tvActivityState = holder.findView(R.id.tvActivityState);
        ImageView ivApplyState = holder.findView(R.id.ivApplyState);
        TextView tvTime = holder.findView(R.id.tvTime);
        LinearLayout tagsContainer = holder.findView(R.id.llyTagContainer);

        // The time view collapses to GONE for a null item or an empty activitytime, so rows
        // without a time take no space.
        if (linkItem == null || TextUtils.isEmpty(linkItem.getActivitytime())) {
            tvTime.setVisibility(View.GONE);
        }else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(linkItem.getActivitytime());
        }

        if (linkItem == null || TextUtils.isEmpty(linkItem.getImgurl())) {
            ImageLoader.load(R.mipmap.image_place_holder).into(ivActivityLogo);
        } else {
            // The placeholder shows while loading and again if the load fails. The name is set
            // only in this branch.
            ImageLoader.load(linkItem.getImgurl()).placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder).into(ivActivityLogo);
            tvActivityName.setText(linkItem.getActivityname());
        }
        // This early return is needed because both switches and the tag split below read from
        // linkItem.
        if (linkItem == null) {
            tvActivityState.setVisibility(View.GONE);
            ivApplyState.setVisibility(View.GONE);
            tagsContainer.removeAllViews();
            tagsContainer.setVisibility(View.GONE);
            return;
        }
        // timeStatus 1, 2 and 3 each pick a label text and colour (green, yellow, white). Any
        // other value, including 0, hides the label.
        switch (linkItem.getTimeStatus()){
            case 1://进行中
                tvActivityState.setVisibility(View.VISIBLE);
                tvActivityState.setTextColor(UiUtil.getColor(R.color.green_80ffa8));
                tvActivityState.setText("进行中");
                break;
            case 2://即将开始
                tvActivityState.setVisibility(View.VISIBLE);
                tvActivityState.setTextColor(UiUtil.getColor(R.color.yellow_ffc233));
                tvActivityState.setText("即将开始");
                break;
            case 3://已结束
                tvActivityState.setVisibility(View.VISIBLE);
                tvActivityState.setTextColor(UiUtil.getColor(R.color.white));
                tvActivityState.setText("已结束");
                break;
            default:
                tvActivityState.setVisibility(View.GONE);
                break;
        }
        // 1: 待申请 2:已申请 3:已拒绝申请
        switch (linkItem.getApplyStatus()){
            case 1:
                ivApplyState.setVisibility(View.VISIBLE);
                ivApplyState.setImageResource(R.mipmap.apply_state_wait);
                break;
            case 2:
                ivApplyState.setVisibility(View.VISIBLE);
                ivApplyState.setImageResource(R.mipmap.apply_state_yes);
                break;
            case 3:
                ivApplyState.setVisibility(View.VISIBLE);
                ivApplyState.setImageResource(R.mipmap.apply_state_no);
                break;
            // Any applyStatus outside 1–3 hides the icon, so a recycled row does not keep the
            // previous item's icon.
            default:
                ivApplyState.setVisibility(View.GONE);
                break;
        }
        if(!TextUtils.isEmpty(linkItem.getTag())){
            // Tags come from one comma-separated string. Example: "a,,b" splits to ["a", "", "b"],
            // and the empty piece is skipped below, giving two chips.
            String[] tags = linkItem.getTag().split(",");
            // split never returns null. Only a string made entirely of commas, such as ",,",
            // yields length zero, because trailing empty pieces are dropped; that case hides the
            // container.
            if(tags != null && tags.length > 0){
                tagsContainer.setVisibility(View.VISIBLE);
                // recycled holders still carry the previous item's tags
                tagsContainer.removeAllViews();
                for(int i = 0 ; i< tags.length ; i++){
                    if(!TextUtils.isEmpty(tags[i])){
                        // Each chip is a fresh inflation of item_activity_tag, appended in the
                        // order the tags appear in the string.
                        View tagItem = UiUtil.inflate(R.layout.item_activity_tag);
                        TextView tvTagName = tagItem.findViewById(R.id.tvTagName);
                        tvTagName.setText(tags[i]);
                        tagsContainer.addView(tagItem);
                    }
                }
            }else {
                tagsContainer.removeAllViews();
                tagsContainer.setVisibility(View.GONE);
            }
        }else {
            tagsContainer.removeAllViews();
            tagsContainer.setVisibility(View.GONE);
        }
    }
}
