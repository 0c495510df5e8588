/*
 * Lists reward entries as rows with an avatar, a name, a live marker and a button, and passes
 * button taps to an optional listener by position. An entry's isOpen flag controls both the live
 * marker and whether the button is enabled. A disabled view gets no clicks, so taps reach the
 * listener only for entries whose isOpen equals 1. The list is kept by reference, and a null list
 * gives zero rows.
 */
package com.ixvodor.hichat88.function.hb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.RewardBean;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

public class RewardLvAdapter extends RecyclerView.Adapter<RewardLvAdapter.ViewHolder> {

    private List<RewardBean> mRewardList;
    private final Context mContext;

    /**
     * Stays null until setOnBtnClickListener is called, and taps are dropped while it is null.
     */
    private OnBtnClickListener btnClickListener;

    /**
     * 构造方法
     *
     * @param context
     * @param selectList
     */
    public RewardLvAdapter(Context context, List<RewardBean> selectList) {
        mContext = context;
        mRewardList = selectList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final RewardBean mReward = mRewardList.get(position);
        ImgUtil.load(mContext, mReward.getAvatar(), holder.civAvatar);


        // Both branches set both views because rows are recycled. Any isOpen value other than 1
        // counts as closed.
        if(mReward.getIsOpen() == 1){
            holder.ivLive.setVisibility(View.VISIBLE);
            holder.tvFoucs.setEnabled(true);

        }else{
            holder.tvFoucs.setEnabled(false);
            holder.ivLive.setVisibility(View.GONE);
        }
        holder.tvName.setText(mReward.getUsername());
        // Only the position from bind time is passed, so the receiver has to index the same list
        // to find the entry.
        holder.tvFoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onRewardClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of an exception.
        if (mRewardList == null) {
            return 0;
        }
        return mRewardList.size();
    }

    public void setOnBtnClickListener(final OnBtnClickListener listener) {
        btnClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView civAvatar;
        private TextView tvName;
        private ImageView ivLive;

        private TextView tvFoucs;
        public ViewHolder( View view) {
            super(view);
            civAvatar = (ImageView) view.findViewById(R.id.civ_item_avatar);
            ivLive = view.findViewById(R.id.iv_live);
            tvName = view.findViewById(R.id.tv_item_name);
            tvFoucs = view.findViewById(R.id.tvFoucs);
        }


    }

    /**
     * 监听接口
     */
    public interface OnBtnClickListener {
        void onRewardClick(int position);
    }


}
