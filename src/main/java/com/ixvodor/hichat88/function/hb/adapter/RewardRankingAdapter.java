/*
 * Shows a reward ranking with a rank badge, avatar, nickname and total amount on each row. Rank
 * comes only from the row's position, so the list must already be in ranking order. The first
 * three rows get medal images and later rows show their 1-based number as text. An empty nickname
 * or avatar falls back to blank text or a default image.
 */
package com.ixvodor.hichat88.function.hb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.RewardRankingBean;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

public class RewardRankingAdapter extends RecyclerView.Adapter<RewardRankingAdapter.ViewHolder> {

    /**
     * Kept by reference. A null list gives zero rows.
     */
    private List<RewardRankingBean> mRewardRankList;
    private final Context mContext;

    /**
     * 构造方法
     *
     * @param context
     * @param rewardRankingList
     */
    public RewardRankingAdapter(Context context, List<RewardRankingBean> rewardRankingList) {
        mContext = context;
        mRewardRankList = rewardRankingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_ranking_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RewardRankingBean mRewardRankInfo = mRewardRankList.get(position);
        // Positions 0 to 2 use images. From position 3 onward the text shows position + 1, so
        // position 3 shows 4 and position 9 shows 10.
        if(position > 2){
            holder.rankImage.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(""+(position+1));
        }else{
            // Each branch sets the visibility of both views because a recycled row may last have
            // been bound in the other branch.
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if(position == 0){
                holder.rankImage.setImageResource(R.mipmap.ranking_one);
            }else if(position == 1){
                holder.rankImage.setImageResource(R.mipmap.ranking_two);
            }else if(position == 2){
                holder.rankImage.setImageResource(R.mipmap.ranking_three);
            }
        }
        // A null or empty nickname clears the text of the recycled view.
        if(mRewardRankInfo.getNickName() != null && !mRewardRankInfo.getNickName().equals("")){
            holder.username.setText(mRewardRankInfo.getNickName());

        }else{
            holder.username.setText("");
        }
        // A null or empty avatar shows the default avatar instead of the recycled one.
        if(mRewardRankInfo.getAvatar() != null && !mRewardRankInfo.getAvatar().equals("")){
            ImgUtil.load(mContext, mRewardRankInfo.getAvatar(), holder.civ_item_avatar);
        }else{
            ImgUtil.load(mContext, R.mipmap.img_avatar_default, holder.civ_item_avatar);
        }

        // The total is turned into text by string concatenation, with no number formatting.
        holder.moneyTotal.setText(""+mRewardRankInfo.getMoneyTotal());

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of an exception.
        if (mRewardRankList == null) {
            return 0;
        }
        return mRewardRankList.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView rankImage;
        private TextView rankText;
        private ImageView civ_item_avatar;
        private TextView username;
        private TextView moneyTotal;
        public ViewHolder( View view) {
            super(view);
            rankImage = (ImageView) view.findViewById(R.id.rankImage);
            civ_item_avatar = (ImageView) view.findViewById(R.id.civ_item_avatar);
            rankText = view.findViewById(R.id.rankText);
            username = view.findViewById(R.id.username);
            moneyTotal = view.findViewById(R.id.moneyTotal);
        }


    }


}
