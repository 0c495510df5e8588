/*
 * Shows a list of tasks. Each row has a reward-type icon, a category and a name, optional progress
 * lines for amount and count, and a claim button. The button's text and state depend on the task's
 * expired, received, reward-type and completion flags. The caller supplies the list and can
 * register an OnReceiveListener. A tap on an enabled button of a task not yet received sends the
 * adapter position to that listener. The adapter only reads the list, so the caller must send the
 * usual notify calls after changing it.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.Glide;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.TaskBean;

import java.util.List;

/**
 * 描述: 任务列表adapter
 */
public class DepositActivitiesAdapter extends RecyclerView.Adapter<DepositActivitiesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter keeps the caller's list itself rather than a copy. A null list counts as empty
     * in getItemCount.
     */
    private List<TaskBean> mDepositActivitiesList;

    /**
     * May be null; taps on the button then do nothing.
     */
    private OnReceiveListener mReceiveListener;

    public DepositActivitiesAdapter(Context context, List<TaskBean> depositActivitiesList) {
        this.mContext = context;
        this.mDepositActivitiesList = depositActivitiesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only to
        // supply layout params.
        View depositActivity = LayoutInflater.from(mContext).inflate(R.layout.item_deposit_activities_layout, parent, false);
        return new ViewHolder(depositActivity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskBean mTaskBean = mDepositActivitiesList.get(position);
        // A null entry returns early and leaves whatever the recycled holder showed before.
        if (mTaskBean == null) return;
        // An icon is loaded only for the three known reward types, with a type-specific
        // placeholder while it loads. Any other type leaves the image from the row's previous
        // binding.
        if (mTaskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) { // 现金
            Glide.with(UiUtil.getContext()).load(mTaskBean.getTaskIcon()).placeholder(R.mipmap.icon_cash).into(holder.ivTaskType);
        } else if (mTaskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) { // 抽奖券
            Glide.with(UiUtil.getContext()).load(mTaskBean.getTaskIcon()).placeholder(R.mipmap.icon_luck_draw).into(holder.ivTaskType);
        } else if (mTaskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS) { //钻石
            Glide.with(UiUtil.getContext()).load(mTaskBean.getTaskIcon()).placeholder(R.mipmap.icon_luck_diamond).into(holder.ivTaskType);
        }
        holder.tvTaskType.setText(mTaskBean.getTaskCatName());
        holder.tvTaskInfo.setText(mTaskBean.getTaskName());
        // 总金额
        if (mTaskBean.getIsSettingAmount() == 1) {
            // For example, hasAmount 30 and taskAmount 100 render as "总额: 30 /100元" with the 30 in
            // red.
            holder.tvTaskAmount.setVisibility(View.VISIBLE);
            // 已完成金额 / 总金额
            holder.tvTaskAmount.setText(Html.fromHtml("总额: <font color=\"#FF0000\"> " + mTaskBean.getHasAmount() + "</font> /" + mTaskBean.getTaskAmount() + "元"));
        } else {
            holder.tvTaskAmount.setVisibility(View.GONE);
        }
        // 任务次数
        if (mTaskBean.getIsSettingTaskNums() == 1) {
            holder.tvTaskNum.setVisibility(View.VISIBLE);
            // For example, hasNums 2 and taskNums 5 render as "次数: 2 /5" with the 2 in red.
            holder.tvTaskNum.setText(Html.fromHtml("次数: <font color=\"#FF0000\"> " + mTaskBean.getHasNums() + "</font> /" + mTaskBean.getTaskNums()));
        } else {
            holder.tvTaskNum.setVisibility(View.GONE);
        }
        // 按过期、已领取、可领取状态设置领取按钮
        if (mTaskBean.getIsExpire() == 1) {
            // The expired check comes first, so an expired task shows 已过期 even if it was received.
            // An expired task stays enabled but unselected, while a received one is disabled so it
            // cannot be tapped.
            holder.tvTaskReceive.setText("已过期");
            holder.tvTaskReceive.setEnabled(true);
            holder.tvTaskReceive.setSelected(false);
        } else if (mTaskBean.getIsReceive() == 1) {
            holder.tvTaskReceive.setText("已领取");
            holder.tvTaskReceive.setEnabled(false);
            holder.tvTaskReceive.setSelected(false);
        } else {
            // A reward type outside the three known values keeps the button text from the row's
            // previous binding.
            if (mTaskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) { // 现金
                holder.tvTaskReceive.setText("领取礼金");
            } else if (mTaskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) { // 抽奖劵
                holder.tvTaskReceive.setText("抽奖券x" + mTaskBean.getRewardAmount());
            } else if (mTaskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS) { // 钻石
                holder.tvTaskReceive.setText("钻石奖励");
            }
            // 任务完成后才可领取
            if (mTaskBean.getIsComplete() == 1) {
                // Only completed, unexpired, unreceived tasks are both enabled and selected.
                // Incomplete tasks are disabled, and a disabled view gets no clicks.
                holder.tvTaskReceive.setEnabled(true);
           holder.tvTaskReceive.setSelected(true);
            } else {
                holder.tvTaskReceive.setSelected(false);
                holder.tvTaskReceive.setEnabled(false);
            }
        }

        // Each bind installs a new listener, so it refers to this row's task and reports the
        // position passed to this bind.
        holder.tvTaskReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskBean.getIsReceive() == 1) return; // 只要已领取状态，return结束
                if (mReceiveListener != null) {
                    mReceiveListener.onReceiveClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (mDepositActivitiesList == null) return 0;
        return mDepositActivitiesList.size();
    }

    /**
     * 领取按钮点击监听接口
     */
    public interface OnReceiveListener {
        void onReceiveClick(int position);
    }

    public void setOnReceiveListener(OnReceiveListener onReceiveListener) {
        mReceiveListener = onReceiveListener;
    }

    /**
     * Inner holder: the enclosing adapter can reach its private view fields directly in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivTaskType;
        private TextView  tvTaskType;
        private TextView  tvTaskInfo;
        private TextView  tvTaskAmount;
        private TextView  tvTaskNum;
        private TextView  tvTaskReceive;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTaskType = itemView.findViewById(R.id.ivTaskType);
            tvTaskType = itemView.findViewById(R.id.tvTaskType);
            tvTaskInfo = itemView.findViewById(R.id.tvTaskInfo);
            tvTaskReceive = itemView.findViewById(R.id.tvTaskReceive);
            tvTaskNum = itemView.findViewById(R.id.tvTaskNum);
            tvTaskAmount = itemView.findViewById(R.id.tvTaskAmount);
        }
    }
}
